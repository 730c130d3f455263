// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.collection;

import java.util.ArrayList;

public class ContentElementList extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;
}
