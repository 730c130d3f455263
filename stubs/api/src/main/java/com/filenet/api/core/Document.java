// Stand-in for the FileNet Content Engine Java API (not served by any registry): only what CEHelper calls, kept in memory.
package com.filenet.api.core;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.property.Properties;

import java.io.InputStream;

/**
 * Saving here only adds the document to its store's set, with no server round trip. The
 * refreshMode argument is ignored, unlike FileNet, where REFRESH reloads properties.
 */
public class Document {
    final ObjectStore objectStore;
    private final String className;
    private final Properties properties = new Properties();
    private ContentElementList contentElements = new ContentElementList();
    private CheckinType checkinType;

    Document(ObjectStore objectStore, String className) {
        this.objectStore = objectStore;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public Properties getProperties() {
        return properties;
    }

    public void set_ContentElements(ContentElementList contentElements) {
        this.contentElements = contentElements;
    }

    public InputStream accessContentStream(int index) {
        return ((ContentTransfer) contentElements.get(index)).accessContentStream();
    }

    public void checkin(AutoClassify autoClassify, CheckinType checkinType) {
        this.checkinType = checkinType;
    }

    public void save(RefreshMode refreshMode) {
        objectStore.documents.add(this);
    }
}
