/*
 * Runs SealClient against SealServiceStub on loopback, using a class-wide stub with keys enc and
 * mac and seal code SEAL01. That stub is started before the tests, stopped after them, and stores
 * the PDFs it receives in a temporary folder. Each test builds a client through client(), seals
 * one small PDF and checks the answer with assertSealed, which reads the stored file back through
 * the documentUrl the stub returns. One test also inspects the request the stub last served.
 * Another runs a second stub with an empty encKey under a SealLog logger, and the last expects
 * XmlReceiveException when the client's MAC key differs.
 */
package com.drarizo.base.technicalclient.seal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarizo.base.stubs.SealServiceStub;
import com.drarizo.base.technicalclient.seal.component.BusinessInfo;
import com.drarizo.base.technicalclient.seal.component.SealDetailInfo;
import com.drarizo.base.technicalclient.seal.component.SealInfoGeneral;
import com.drarizo.base.technicalclient.seal.isp4.RequestMsgGeneral;
import com.drarizo.base.technicalclient.seal.isp4.ResponseMsg;
import com.drarizo.base.technicalservice.exception.XmlReceiveException;
import com.drarizo.base.technicalservice.log.LogFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SealClient against the seal service stand-in on loopback.
 */
public class SealClientTest {
    /**
     * As a class rule, the folder outlives every test, so the stub's seal folder and the PDF stay
     * in place until all tests end.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * assertSealed compares the stored file byte for byte with this same array, so the platform
     * charset used by getBytes() does not affect the checks.
     */
    private static final byte[] PDF = "%PDF-1.4\n合同\n%%EOF".getBytes();
    private static Server server;
    private static File pdf;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 takes a free port; client() reads the port actually bound from the first
        // connector.
        server = SealServiceStub.start(0, "enc", "mac", "SEAL01", tmp.newFolder("seals"));
        pdf = tmp.newFile("contract.pdf");
        Files.write(pdf.toPath(), PDF);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static SealClient client(String encKey, String macKey) {
        SealClient client = new SealClient();
        client.setSealServiceUrl("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/seal");
        client.setEncKey(encKey);
        client.setMacKey(macKey);
        client.setTargetCode("ESEAL");
        // This must equal the code the stub was started with, since the stub maps only that code
        // to its handler.
        client.setNormalSealCode("SEAL01");
        client.setSystemCode("LOAN");
        client.setCompanyCode("C001");
        return client;
    }

    /**
     * documentUrl is the absolute path where the stub stored the PDF, so reading it back proves
     * the bytes arrived unchanged.
     */
    private static void assertSealed(ResponseMsg response) throws Exception {
        assertEquals("0000", response.getRespBaseInfo().getRespCode());
        assertEquals("签章成功", response.getRespBaseInfo().getRespMsg());
        BusinessInfo info = response.getBusinessInfo();
        assertNotNull(info.getSealBussinessCode());
        assertArrayEquals(PDF, Files.readAllBytes(new File(info.getDocumentUrl()).toPath()));
        // The stub sets only the seal business code and the url, so these fields come back as the
        // client sent them: user, title, business code, systemCode as system name, and companyCode
        // as company name.
        assertEquals("U1", info.getUserId());
        assertEquals("借款合同", info.getDocumentTitle());
        assertEquals("B001", info.getBusinessCode());
        assertEquals("LOAN", info.getSystemName());
        assertEquals("C001", info.getCompanyName());
    }

    @Test
    public void sealsAPdfGivenAsStreamFileOrPath() throws Exception {
        SealClient client = client("enc", "mac");
        SealInfoGeneral position = client.generalPositionSealInfo("S1", 100, 200, "ASSIGN", 2, null,
                new SealDetailInfo("name", "张三"), new SealDetailInfo("date", "2026-12-12"));
        SealInfoGeneral label = client.generalLabelSealInfo("S2", "甲方盖章", "LAST", 0, "pw");
        assertSealed(client.performNormalSeal("U1", "借款合同", "B001", new ByteArrayInputStream(PDF), position, label));

        // lastRequest is a static field in the stub, so it holds this call's request only while no
        // other request comes in between.
        RequestMsgGeneral received = SealServiceStub.lastRequest();
        assertEquals("SEAL01", received.getMessageHeader().getInstructionCode());
        assertEquals(2, received.getSealInfos().size());
        SealInfoGeneral p = received.getSealInfos().get(0);
        assertEquals("1", p.getSealType());
        assertEquals(200, p.getY());
        assertEquals(2, p.getPage());
        assertEquals("张三", p.getSealDetailInfo().get(0).getFieldValue());
        assertEquals("date", p.getSealDetailInfo().get(1).getFieldName());
        SealInfoGeneral l = received.getSealInfos().get(1);
        assertEquals("2", l.getSealType());
        assertEquals("甲方盖章", l.getText());
        assertEquals("pw", l.getPassword());

        // The same seals are given as a File and then as a path string, and each call must store
        // the same bytes.
        assertSealed(client.performNormalSeal("U1", "借款合同", "B001", pdf, label));
        assertSealed(client.performNormalSeal("U1", "借款合同", "B001", pdf.getPath(), position));
    }

    @Test
    public void sealsInClearAndLogsThroughSealLog() throws Exception {
        // A second stub with an empty encKey answers in clear. The client below gets an empty
        // encKey too, and this stub's bare URL.
        Server clear = SealServiceStub.start(0, "", "mac", "SEAL01", tmp.newFolder("clear"));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Map<String, String> maps = new HashMap<>();
        maps.put("className", SealLog.class.getName());
        maps.put("contentType", "0");
        try {
            new LogFactory().setMaps(maps);
            // The lines checked below are read from System.err, so it is swapped for a UTF-8
            // buffer. The finally block restores it, resets LogFactory's maps and stops the clear
            // stub even when sealing fails.
            System.setErr(new PrintStream(log, true, "UTF-8"));
            SealClient client = client("", "mac");
            client.setSealServiceUrl("http://localhost:" + ((ServerConnector) clear.getConnectors()[0]).getLocalPort());
            assertSealed(client.performNormalSeal("U1", "借款合同", "B001", pdf,
                    client.generalLabelSealInfo("S2", "甲方盖章", "LAST", 0, null)));
        } finally {
            System.setErr(err);
            new LogFactory().setMaps(null);
            clear.stop();
        }
        String lines = log.toString("UTF-8");
        // Each of the four direction tags must appear in a line under SealLog's class name.
        for (String direct : new String[] { "请求", "响应", "返回", "接收" }) {
            assertTrue(lines, lines.contains(SealLog.class.getName() + " - [") && lines.contains("][" + direct + "]"));
        }
    }

    @Test
    public void rejectsAnswersUnderAnotherMacKey() throws Exception {
        try {
            // The client uses MAC key other while the stub uses mac, so this call must end in
            // XmlReceiveException; if it returns instead, fail() is reached.
            client("enc", "other").performNormalSeal("U1", "借款合同", "B001", pdf);
            fail();
        } catch (XmlReceiveException e) {
            // expected
        }
    }
}
