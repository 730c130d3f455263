// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.exception;

public class EngineRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public EngineRuntimeException(String message) {
        super(message);
    }
}
