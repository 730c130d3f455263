/*
 * Tests MailClient against an in-process GreenMail SMTP server. Before each test, a
 * JavaMailSenderImpl aimed at that server's port is wired into a new client. The client gets a
 * sender address, '#' as the separator between name and address, a default signature and an
 * attachment limit of two, and the server stops after each test. received and collect read back
 * the subject, the recipients, the HTML body and each attachment, keyed by its decoded file name.
 */
package com.drarizo.base.technicalclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarizo.base.technicalclient.mail.MailClient;
import com.drarizo.base.technicalclient.mail.TooManyAttachmentsException;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mail.javamail.JavaMailSenderImpl;

public class MailClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GreenMail greenMail;
    private MailClient client;
    private File report;

    @Before
    public void start() throws Exception {
        // dynamicPort picks a free port, so no fixed port has to be available.
        greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        greenMail.start();
        JavaMailSenderImpl sender = new JavaMailSenderImpl();
        sender.setHost("localhost");
        sender.setPort(greenMail.getSmtp().getPort());
        sender.setDefaultEncoding("UTF-8");
        client = new MailClient();
        client.setJavaMailSender(sender);
        client.setDefalutSender("robot@example.com");
        client.setAddrSplitChar("#");
        client.setDefaultSignature("<p>默认签名</p>");
        client.setAttachmentsLimit(2);
        report = tmp.newFile("报告.txt");
        Files.write(report.toPath(), "季度报告".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        greenMail.stop();
    }

    /** The message received (one copy per recipient), its body text and attachments by decoded name. */
    private MimeMessage received(Map<String, String> parts) throws Exception {
        // Index 0 is enough because every copy has the same content. Purging afterwards makes
        // index 0 belong to the next send's message.
        MimeMessage message = greenMail.getReceivedMessages()[0];
        collect(message, parts);
        greenMail.purgeEmailFromAllMailboxes();
        return message;
    }

    /**
     * Walks multipart trees depth first. Leaves without a file name are stored as body, so a later
     * part without a name would replace an earlier one. Attachment names are MIME-decoded because
     * non-ASCII names such as 报告.txt arrive encoded.
     */
    private static void collect(Part part, Map<String, String> parts) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                collect(multipart.getBodyPart(i), parts);
            }
        } else {
            String name = part.getFileName() == null ? "body" : MimeUtility.decodeText(part.getFileName());
            // Leaf content is read as UTF-8, the same default encoding that start sets on the
            // sender.
            parts.put(name, new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void sendsEachFormToTheSmtpServer() throws Exception {
        Map<String, String> parts = new HashMap<>();
        // Full form with To array, Cc array, subject, content, explicit signature and attachments.
        // The body is expected to be the content followed directly by the signature.
        client.sendMail(new String[] { "张三#zhang@example.com", "li@example.com" }, new String[] { "wang@example.com" },
                "月报", "<p>正文</p>", "<p>签名</p>", report);
        MimeMessage message = received(parts);
        assertEquals("月报", message.getSubject());
        InternetAddress[] to = (InternetAddress[]) message.getRecipients(RecipientType.TO);
        assertEquals("张三", to[0].getPersonal());
        assertEquals("zhang@example.com", to[0].getAddress());
        assertEquals("li@example.com", to[1].getAddress());
        assertEquals("wang@example.com", ((InternetAddress) message.getRecipients(RecipientType.CC)[0]).getAddress());
        // The default sender is expected as both From and Reply-To.
        assertEquals("robot@example.com", ((InternetAddress) message.getFrom()[0]).getAddress());
        assertEquals("robot@example.com", ((InternetAddress) message.getReplyTo()[0]).getAddress());
        assertEquals("<p>正文</p><p>签名</p>", parts.get("body"));
        assertEquals("季度报告", parts.get("报告.txt"));

        parts.clear();
        // A null Cc and no signature, so the default signature is expected after the content.
        client.sendMail(new String[] { "li@example.com" }, null, "二", "<p>b</p>");
        received(parts);
        assertEquals("<p>b</p><p>默认签名</p>", parts.get("body"));

        parts.clear();
        // A single To string follows the same '#' rule and is sent with a Cc array and one
        // attachment.
        client.sendMail("赵六#zhao@example.com", new String[] { "wang@example.com" }, "三", "<p>c</p>", report);
        message = received(parts);
        assertEquals("赵六", ((InternetAddress) message.getRecipients(RecipientType.TO)[0]).getPersonal());
        assertEquals(1, message.getRecipients(RecipientType.CC).length);
        assertEquals("<p>c</p><p>默认签名</p>", parts.get("body"));
        assertEquals("季度报告", parts.get("报告.txt"));

        parts.clear();
        // Shortest form with one address, a subject and content, so only the To recipients are
        // compared.
        client.sendMail("zhao@example.com", "四", "<p>d</p>");
        message = received(parts);
        assertEquals("四", message.getSubject());
        assertArrayEquals(new InternetAddress[] { new InternetAddress("zhao@example.com") },
                message.getRecipients(RecipientType.TO));
        assertEquals("<p>d</p><p>默认签名</p>", parts.get("body"));
    }

    @Test
    public void tooManyAttachmentsSendsNothing() throws Exception {
        try {
            // Three attachments exceed the limit of two. The exception must come before anything
            // is sent, which the 500 ms wait for one message confirms by returning false.
            client.sendMail("zhao@example.com", "五", "<p>e</p>", report, report, report);
            fail();
        } catch (TooManyAttachmentsException e) {
            assertTrue(!greenMail.waitForIncomingEmail(500, 1));
        }
    }
}
