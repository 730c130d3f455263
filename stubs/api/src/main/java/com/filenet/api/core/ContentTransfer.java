// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class ContentTransfer {
    private byte[] content;
    private String retrievalName;
    private String contentType;

    /**
     * The whole stream is read at once here; FileNet reads the capture source only when the
     * document is saved.
     */
    public void setCaptureSource(InputStream source) {
        try {
            content = source.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public InputStream accessContentStream() {
        return new ByteArrayInputStream(content);
    }

    public void set_RetrievalName(String retrievalName) {
        this.retrievalName = retrievalName;
    }

    public void set_ContentType(String contentType) {
        this.contentType = contentType;
    }
}
