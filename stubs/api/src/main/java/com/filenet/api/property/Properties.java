// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.property;

import java.util.HashMap;
import java.util.Map;

public class Properties {
    private final Map<String, Object> values = new HashMap<>();

    public void putObjectValue(String name, Object value) {
        values.put(name, value);
    }

    public Object getObjectValue(String name) {
        return values.get(name);
    }
}
