/*
 * Saves a local file as a document in a FileNet Content Engine object store and fetches documents
 * back by path. The connection settings arrive through the setters and must all be set before the
 * first save or fetch, because getObjectStore connects once and then caches the store.
 * saveAFBizzDocument creates a document of the chosen class and sets its title and extra
 * properties. It attaches the file as the only content element, checks the document in as a major
 * version, saves it, and then files it into the folder.
 */
package com.drarizo.base.technicalclient.filenet.impl;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.AutoUniqueName;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.DefineSecurityParentage;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.core.Connection;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Domain;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.util.UserContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * <pre>
 * CE 操作类，spring中注册CE地址、用户、密码和对象库名称，首次使用时连接CE。
 * </pre>
 */
public class CEHelper {
    private String uri;
    private String userName;
    private String password;
    private String objectStoreName;
    private ObjectStore objectStore;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setObjectStoreName(String objectStoreName) {
        this.objectStoreName = objectStoreName;
    }

    /**
     * Synchronized so that concurrent first calls connect only once; later calls return the cached
     * store without reconnecting.
     */
    private synchronized ObjectStore getObjectStore() {
        if (objectStore == null) {
            Connection conn = Factory.Connection.getConnection(uri);
            // The subject built from the user name and password goes onto the calling thread's
            // UserContext, and the domain and store fetches below run under it.
            UserContext.get().pushSubject(UserContext.createSubject(conn, userName, password, null));
            Domain domain = Factory.Domain.fetchInstance(conn, null, null);
            objectStore = Factory.ObjectStore.fetchInstance(domain, objectStoreName, null);
        }
        return objectStore;
    }

    /**
     * <pre>
     * 保存业务文档并归档到文件夹
     * @param f 文件
     * @param mimeType 文件类型，可为null
     * @param folderPath 文件夹路径
     * @param fileName 文件名
     * @param classInfo classInfo[0]中className为文档类(无则为Document)，其余为文档属性
     * @return 保存后的文档
     * </pre>
     */
    public Document saveAFBizzDocument(File f, String mimeType, String folderPath, String fileName,
            Map<String, Object>... classInfo) throws Exception {
        Map<String, Object> info = classInfo != null && classInfo.length > 0 ? classInfo[0] : null;
        // Only the first map counts. With {className=Contract, LoanNo=L001} the class is Contract
        // and LoanNo is set. A missing map or a missing className key gives Document.
        String className = info != null && info.get("className") != null ? (String) info.get("className") : "Document";
        ObjectStore os = getObjectStore();
        Document doc = Factory.Document.createInstance(os, className);
        // This is set before the map's entries are copied, so a DocumentTitle key in the map
        // replaces fileName as the title.
        doc.getProperties().putObjectValue("DocumentTitle", fileName);
        if (info != null) {
            for (Map.Entry<String, Object> entry : info.entrySet()) {
                if (!"className".equals(entry.getKey())) {
                    doc.getProperties().putObjectValue(entry.getKey(), entry.getValue());
                }
            }
        }
        // The stream stays open until after save, when the pending content is sent, and is closed
        // even if check-in or save throws.
        try (InputStream in = new FileInputStream(f)) {
            ContentTransfer ct = Factory.ContentTransfer.createInstance();
            ct.setCaptureSource(in);
            ct.set_RetrievalName(fileName);
            ct.set_ContentType(mimeType);
            ContentElementList contentElements = Factory.ContentElement.createList();
            contentElements.add(ct);
            doc.set_ContentElements(contentElements);
            doc.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
            doc.save(RefreshMode.REFRESH);
        }
        // Filing is a second save made after the document already exists, so a failure here leaves
        // the document saved but outside the folder. NOT_AUTO_UNIQUE keeps fileName unchanged as
        // its name in the folder.
        Folder folder = Factory.Folder.fetchInstance(os, folderPath, null);
        folder.file(doc, AutoUniqueName.NOT_AUTO_UNIQUE, fileName, DefineSecurityParentage.DO_NOT_DEFINE_SECURITY_PARENTAGE)
                .save(RefreshMode.NO_REFRESH);
        return doc;
    }

    /**
     * <pre>
     * 按全路径获取文档
     * @param fullPath 全路径
     * </pre>
     */
    public Document getDocumentByPath(String fullPath) {
        // The path is the folder path plus the filed name, so saving a.pdf into /Loans makes it
        // reachable as /Loans/a.pdf.
        return Factory.Document.fetchInstance(getObjectStore(), fullPath, null);
    }
}
