// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

import com.filenet.api.constants.AutoUniqueName;
import com.filenet.api.constants.DefineSecurityParentage;

public class Folder {
    private final ObjectStore objectStore;
    private final String path;

    Folder(ObjectStore objectStore, String path) {
        this.objectStore = objectStore;
        this.path = path;
    }

    public ReferentialContainmentRelationship file(Document document, AutoUniqueName autoUniqueName,
            String containmentName, DefineSecurityParentage defineSecurityParentage) {
        String fullPath = path.endsWith("/") ? path + containmentName : path + "/" + containmentName;
        return new ReferentialContainmentRelationship(objectStore, fullPath, document);
    }
}
