/*
 * Tests SMSClient against SmsGatewayStub, an HTTP stub on a free port that prints one line per
 * request into the in-memory buffer out. Each test gets a new stub and a client whose defaults are
 * bizUser U0, operatorCode O0, spNumber S0 and comCode C0. lines splits that buffer on newlines
 * for the checks.
 */
package com.drarizo.base.technicalclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarizo.base.stubs.SmsGatewayStub;
import com.drarizo.base.technicalclient.sms.SMSClient;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SMSClientTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private HttpServer gateway;
    private SMSClient client;

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub bind a free port, which the client URL then reads back.
        gateway = SmsGatewayStub.start(0, new PrintStream(out, true, "UTF-8"));
        client = new SMSClient();
        client.setServerUrl("http://localhost:" + gateway.getAddress().getPort());
        client.setBizUser("U0");
        client.setOperatorCode("O0");
        client.setSpNumber("S0");
        client.setComCode("C0");
    }

    @After
    public void stop() {
        gateway.stop(0);
    }

    private String[] lines() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n");
    }

    @Test
    public void eachFormReachesTheGatewayWithItsValues() throws Exception {
        // Extra trailing arguments override the defaults in the order bizUser, operatorCode,
        // spNumber, comCode. The second call changes only bizUser to U1 and keeps O0 and S0, while
        // the fourth sends U1, O1, S1 and C1.
        assertEquals(0, client.massSend("13800000000", "您好，验证码 1234", "4", "N1"));
        assertEquals(0, client.massSend("13800000000", "b", "1", "N2", "U1"));
        assertEquals(0, client.massSend("13800000000", "c", "1", "N3", "U1", "O1"));
        assertEquals(0, client.massSend("13800000000", "d", "1", "N4", "U1", "O1", "S1", "C1"));
        String[] lines = lines();
        assertEquals(4, lines.length);
        assertTrue(lines[0], lines[0].contains("\tphoneNo=13800000000\tcontent=您好，验证码 1234\tcomCode=C0\t"
                + "businessType=4\tspNumber=S0\toperatorCode=O0\tbizUser=U0\tbizNo=N1"));
        assertTrue(lines[1], lines[1].contains("spNumber=S0\toperatorCode=O0\tbizUser=U1\tbizNo=N2"));
        assertTrue(lines[2], lines[2].contains("comCode=C0\tbusinessType=1\tspNumber=S0\toperatorCode=O1\tbizUser=U1"));
        assertTrue(lines[3], lines[3].contains("comCode=C1\tbusinessType=1\tspNumber=S1\toperatorCode=O1\tbizUser=U1"));
    }

    @Test
    public void rejectsBadNumbersAndReturnsTheGatewayCode() throws Exception {
        // Ten digits, a leading 2, a letter and null must all be refused before any request, which
        // an empty buffer confirms afterwards.
        for (String phoneNo : new String[] { "1380000000", "23800000000", "1380000000a", null }) {
            try {
                client.massSend(phoneNo, "a", "1", "N1");
                fail(phoneNo);
            } catch (IllegalArgumentException e) {
                // expected
            }
        }
        assertEquals(0, out.size());
        // Empty text passes the client's checks; the stub answers code 1, and massSend returns
        // that code.
        assertEquals(1, client.massSend("13800000000", "", "1", "N1"));
    }
}
