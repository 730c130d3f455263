package com.drarizo.base.technicalclient.filenet.impl;

import com.filenet.api.core.Document;

import java.io.File;
import java.util.Map;

/**
 * <pre>
 * FileNet 上传类，主要有两个属性defaultClass、defaultFoder，为了方便上传。
 * </pre>
 */
public class CEUpload {
    /**
     * Every upload and download goes through this helper, so it has to be set before doUpload or
     * download is called.
     */
    private CEHelper ceHelper;
    private String defaultFoder;
    private String defaultClass;

    /**
     * @return the defaultFoder
     */
    public String getDefaultFoder() {
        return defaultFoder;
    }

    /**
     * @param defaultFoder
     *            the defaultFoder to set
     */
    public void setDefaultFoder(String defaultFoder) {
        this.defaultFoder = defaultFoder;
    }

    /**
     * @return the defaultClass
     */
    public String getDefaultClass() {
        return defaultClass;
    }

    /**
     * @param defaultClass
     *            the defaultClass to set
     */
    public void setDefaultClass(String defaultClass) {
        this.defaultClass = defaultClass;
    }

    /**
     * @return the ceHelper
     */
    public CEHelper getCeHelper() {
        return ceHelper;
    }

    /**
     * @param ceHelper
     *            the ceHelper to set
     */
    public void setCeHelper(CEHelper ceHelper) {
        this.ceHelper = ceHelper;
    }

    /**
     * <pre>
     * doUpload
     * @param f 文件
     * @param folderpath  文件夹路径
     * @param fileName 文件名
     * @return
     * @throws Exception
     * </pre>
     */
    public Document doUpload(File f, String folderpath, String fileName) throws Exception {
        // With no classInfo map given, className is null and nothing is written into any map.
        return doUpload(f, folderpath, fileName, null);
    }

    /**
     * <pre>
     * doUpload
     * @param f 文件
     * @param folderpath 文件夹路径
     * @param fileName   文件名
     * @param className  Class类型，需要提前创建
     * @param classInfo
     * @return
     * @throws Exception
     * </pre>
     */
    public Document doUpload(File f, String folderpath, String fileName, String className,
            Map<String, Object>... classInfo) throws Exception {
        // Only the first map in classInfo gets the "className" entry, and that map is changed in
        // place. It has to be mutable, or put will throw.
        if (classInfo != null && classInfo.length > 0) {
            classInfo[0].put("className", className);
        }
        // The helper gets the whole classInfo array, not only the first map. This method does not
        // read defaultFoder or defaultClass.
        return ceHelper.saveAFBizzDocument(f, null, folderpath, fileName, classInfo);
    }

    /**
     * <pre>
     * download
     * @param fullPath 全路径
     * @return
     * </pre>
     */
    public Document download(String fullPath) {
        // fullPath is passed to the helper exactly as given, with no check.
        return ceHelper.getDocumentByPath(fullPath);
    }
}
