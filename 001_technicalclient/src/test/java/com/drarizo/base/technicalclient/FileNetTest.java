/*
 * Integration test that takes CEUpload from the Spring context in filenet-context.xml and uploads
 * one small temporary PDF twice into /Loans. It then downloads each copy by folder path plus file
 * name and checks its class, title, custom property and content bytes.
 */
package com.drarizo.base.technicalclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drarizo.base.technicalclient.filenet.IBindBizzClass;
import com.drarizo.base.technicalclient.filenet.impl.CEUpload;
import com.filenet.api.core.Document;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class FileNetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadsThroughTheSpringMadeCEUploadAndDownloadsByPath() throws Exception {
        File file = tmp.newFile("loan.pdf");
        byte[] bytes = "%PDF-1.4 loan".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        IBindBizzClass loan = () -> {
            HashMap<String, Object> info = new HashMap<>();
            info.put("LoanNo", "L001");
            return info;
        };
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("filenet-context.xml")) {
            CEUpload upload = context.getBean(CEUpload.class);
            // Without class info, the document is expected to get the default Document class, with
            // the given name as its title.
            upload.doUpload(file, "/Loans", "a.pdf");
            // Here the class name and the lambda's property map are passed separately, and the
            // document is expected to be of class Contract with LoanNo set to L001.
            upload.doUpload(file, "/Loans", "b.pdf", "Contract", loan.getClassInfo());

            Document a = upload.download("/Loans/a.pdf");
            assertEquals("Document", a.getClassName());
            assertEquals("a.pdf", a.getProperties().getObjectValue("DocumentTitle"));
            // Content element 0 must hold exactly the bytes written to the temporary file.
            assertArrayEquals(bytes, a.accessContentStream(0).readAllBytes());
            Document b = upload.download("/Loans/b.pdf");
            assertEquals("Contract", b.getClassName());
            assertEquals("b.pdf", b.getProperties().getObjectValue("DocumentTitle"));
            assertEquals("L001", b.getProperties().getObjectValue("LoanNo"));
            assertArrayEquals(bytes, b.accessContentStream(0).readAllBytes());
        }
    }
}
