// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

import com.filenet.api.constants.RefreshMode;

/** Files a document under a path once it is saved. */
public class ReferentialContainmentRelationship {
    private final ObjectStore objectStore;
    private final String path;
    private final Document document;

    ReferentialContainmentRelationship(ObjectStore objectStore, String path, Document document) {
        this.objectStore = objectStore;
        this.path = path;
        this.document = document;
    }

    public void save(RefreshMode refreshMode) {
        // A path already filed is overwritten here; FileNet refuses a duplicate containment name
        // filed as NOT_AUTO_UNIQUE.
        objectStore.paths.put(path, document);
    }
}
