/*
 * Serializable holder for a response code and its message text. Both fields start null and change
 * only through the plain setters.
 */
package com.drarizo.base.technicalservice.base;

import java.io.Serializable;

/**
 * 应答基础信息
 *
 */
public class RespBaseInfo implements Serializable{

	private static final long serialVersionUID = 2760937310584432318L;

	//应答代码
	private String respCode;
	//应答信息
	private String respMsg;

	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
