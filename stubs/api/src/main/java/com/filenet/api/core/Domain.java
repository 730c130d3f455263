// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

public class Domain {
    final Connection connection;

    Domain(Connection connection) {
        this.connection = connection;
    }
}
