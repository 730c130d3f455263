// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.constants;

public enum AutoClassify {
    DO_NOT_AUTO_CLASSIFY
}
