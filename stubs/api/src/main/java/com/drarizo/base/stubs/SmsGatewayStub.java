// Stand-in for the SMS gateway that SMSClient calls (a remote server that can't be had here):
// serves GET /smserver/submitMessage on loopback, prints each message it accepts and answers
// "&result=" with a one-digit code, 0 for accepted, 1 when phoneNo or content is missing.
// Start: java -cp stubs/api/target/classes com.drarizo.base.stubs.SmsGatewayStub <port>
package com.drarizo.base.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class SmsGatewayStub {
    private static final String CHARSET = "GB2312";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), System.out);
        System.out.println("SMS gateway stand-in on port " + server.getAddress().getPort());
    }

    /** Serves on loopback at the port (0 for a free one); each accepted message is a line on out. */
    public static HttpServer start(int port, PrintStream out) throws IOException {
        AtomicLong ids = new AtomicLong();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/smserver/submitMessage", exchange -> {
            Map<String, String> params = new LinkedHashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), CHARSET));
            }
            int result = isEmpty(params.get("phoneNo")) || isEmpty(params.get("content")) ? 1 : 0;
            String body = "msgId=" + ids.incrementAndGet() + "&result=" + result;
            if (result == 0) {
                StringBuilder line = new StringBuilder("accepted");
                params.forEach((k, v) -> line.append('\t').append(k).append('=').append(v));
                out.println(line);
            }
            byte[] bytes = body.getBytes(CHARSET);
            exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=" + CHARSET);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
