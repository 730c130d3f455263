// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** One store per name, in memory: its saved documents and the paths its folders file them under. */
public class ObjectStore {
    final Set<Document> documents = ConcurrentHashMap.newKeySet();
    final Map<String, Document> paths = new ConcurrentHashMap<>();
}
