// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.PropertyFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Factory {
    private static final Map<String, com.filenet.api.core.ObjectStore> STORES = new ConcurrentHashMap<>();

    public static class Connection {
        public static com.filenet.api.core.Connection getConnection(String uri) {
            return new com.filenet.api.core.Connection(uri);
        }
    }

    public static class Domain {
        public static com.filenet.api.core.Domain fetchInstance(com.filenet.api.core.Connection connection,
                String name, PropertyFilter filter) {
            return new com.filenet.api.core.Domain(connection);
        }
    }

    public static class ObjectStore {
        public static com.filenet.api.core.ObjectStore fetchInstance(com.filenet.api.core.Domain domain,
                String name, PropertyFilter filter) {
            // Unlike FileNet, which fetches an existing store from the server, any name gives a
            // store here. It is made empty in memory on first ask and shared by all later calls
            // with that name.
            return STORES.computeIfAbsent(name, n -> new com.filenet.api.core.ObjectStore());
        }
    }

    public static class Document {
        public static com.filenet.api.core.Document createInstance(com.filenet.api.core.ObjectStore objectStore,
                String className) {
            return new com.filenet.api.core.Document(objectStore, className);
        }

        public static com.filenet.api.core.Document fetchInstance(com.filenet.api.core.ObjectStore objectStore,
                String path, PropertyFilter filter) {
            com.filenet.api.core.Document document = objectStore.paths.get(path);
            if (document == null) {
                throw new EngineRuntimeException("E_OBJECT_NOT_FOUND: " + path);
            }
            return document;
        }
    }

    /** Folders are the paths documents are filed under; any path names one. */
    public static class Folder {
        /**
         * Any path gives a folder here, even one never created.
         */
        public static com.filenet.api.core.Folder fetchInstance(com.filenet.api.core.ObjectStore objectStore,
                String path, PropertyFilter filter) {
            return new com.filenet.api.core.Folder(objectStore, path);
        }
    }

    public static class ContentTransfer {
        public static com.filenet.api.core.ContentTransfer createInstance() {
            return new com.filenet.api.core.ContentTransfer();
        }
    }

    public static class ContentElement {
        public static ContentElementList createList() {
            return new ContentElementList();
        }
    }
}
