/*
 * Names the PDF sent in a seal request. The constructor derives fileContentRef from the name, and
 * SealClient uses that value as the map key for the Base64 file content.
 */
package com.drarizo.base.technicalclient.seal.component;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import org.apache.commons.codec.binary.Base64;

/**ISP4文件信息
 *
 */
@XStreamAlias("file")
public class FileInfo implements Serializable{
	
	private static final long serialVersionUID = -3916660032668158783L;
	@XStreamAlias("fileName")
	private String fileName;
	@XStreamAlias("fileContentRef")
	private String fileContentRef;
	
	
	public String getFileContentRef() {
		return fileContentRef;
	}

	/**
	 * Leaves both fields null. No setter exists for fileContentRef, so a later setFileName does
	 * not update it.
	 */
	public FileInfo(){}
	
	public FileInfo(String fileName) throws Exception{
		super();
		this.fileName = fileName;
		// Base64 of the name's UTF-8 bytes. For example, "abc" gives "YWJj". A null name throws
		// here.
		this.fileContentRef = new String(Base64.encodeBase64(fileName.getBytes("UTF-8")),"UTF-8");
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	
}
