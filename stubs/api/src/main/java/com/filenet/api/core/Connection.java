// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

public class Connection {
    private final String uri;

    Connection(String uri) {
        this.uri = uri;
    }
}
