// Stand-in for the e-seal service that SealClient calls (a remote system that can't be had here).
// It signs nothing: it serves seal requests the project's own way (InterfaceService in a servlet in
// Jetty, InterfaceBizzFactory mapping the seal code to this InterfaceBizz and RequestMsgGeneral),
// stores the PDF it received in a folder and answers where it lies, with a new seal business code.
// Start: java -cp "stubs/seal-service/target/classes:stubs/seal-service/target/lib/*" \
//        com.drarizo.base.stubs.SealServiceStub <port> <encKey> <macKey> <sealCode> <folder>
package com.drarizo.base.stubs;

import com.drarizo.base.technicalclient.seal.component.BusinessInfo;
import com.drarizo.base.technicalclient.seal.isp4.RequestMsgGeneral;
import com.drarizo.base.technicalclient.seal.isp4.ResponseMsg;
import com.drarizo.base.technicalservice.invokserver.InterfaceBizz;
import com.drarizo.base.technicalservice.invokserver.InterfaceBizzFactory;
import com.drarizo.base.technicalservice.invokserver.InterfaceService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class SealServiceStub implements InterfaceBizz {
    private static File folder;
    private static volatile RequestMsgGeneral lastRequest;

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2], args[3], new File(args[4])).join();
    }

    /** Serves on loopback at the port (0 for a free one); an empty encKey answers in clear. */
    public static Server start(int port, String encKey, String macKey, String sealCode, File folder) throws Exception {
        SealServiceStub.folder = folder;
        Map<String, String> maps = new HashMap<>();
        maps.put(sealCode, SealServiceStub.class.getName() + "(" + RequestMsgGeneral.class.getName() + ")");
        new InterfaceBizzFactory().setMaps(maps);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                InterfaceService service = new InterfaceService();
                Object[] r;
                try {
                    r = service.doService(req, encKey, macKey);
                } catch (Exception e) {
                    r = new Object[] { new ResponseMsg("9999", e.getMessage(), null) };
                }
                try {
                    service.postResponse(resp, encKey, macKey, r);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }), "/*");
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setHandler(context);
        server.start();
        return server;
    }

    /** The last seal request served. */
    public static RequestMsgGeneral lastRequest() {
        return lastRequest;
    }

    @Override
    public Object[] doBizz(Object requestMsg, Map<String, String> files) {
        RequestMsgGeneral request = (RequestMsgGeneral) requestMsg;
        lastRequest = request;
        String fileName = request.getFileInfo().getFileName();
        File stored = new File(folder, fileName + ".pdf");
        try {
            Files.createDirectories(folder.toPath());
            Files.write(stored.toPath(), Base64.decodeBase64(files.get(fileName)));
        } catch (IOException e) {
            // answered as any other failure, by the servlet
            throw new UncheckedIOException(e.getMessage(), e);
        }
        BusinessInfo info = request.getBusinessInfo();
        info.setSealBussinessCode(UUID.randomUUID().toString());
        info.setDocumentUrl(stored.getAbsolutePath());
        return new Object[] { new ResponseMsg("0000", "签章成功", info) };
    }
}
