/*
 * Plain serializable holder for one interface message and its attachments. Accessors read and
 * write the fields directly, with no checks or defaults, so every field starts as null.
 */
package com.drarizo.base.technicalservice.base;

import java.io.Serializable;
import java.util.Map;

public class InterfaceContent implements Serializable{
	
	private static final long serialVersionUID = 1113341277940653787L;
	
	private String msgType;		//--报文类型
	private String targetCode;
	private String bizzCode;
	private String encFlag;		//--加密标志
	private String msgMac;
	private String msg;
	/**
	 * setFiles keeps the caller's map itself, not a copy, so later edits to that map show here.
	 * The map must also be serializable for this object to serialize.
	 */
	private Map<String, String> files;
	
	public Map<String, String> getFiles() {
		return files;
	}
	public void setFiles(Map<String, String> files) {
		this.files = files;
	}
	public String getBizzCode() {
		return bizzCode;
	}
	public void setBizzCode(String bizzCode) {
		this.bizzCode = bizzCode;
	}
	public String getTargetCode() {
		return targetCode;
	}
	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getEncFlag() {
		return encFlag;
	}
	public void setEncFlag(String encFlag) {
		this.encFlag = encFlag;
	}
	public String getMsgMac() {
		return msgMac;
	}
	public void setMsgMac(String msgMac) {
		this.msgMac = msgMac;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
