/*
 * Response message that keeps the inherited request header and adds a RespBaseInfo holding the
 * given code and text.
 */
package com.drarizo.base.technicalservice.base;

/**
 * 应答消息体
 *
 */
public class BasResponseMsg extends BasRequestMsg{

	private static final long serialVersionUID = -9128294157663883780L;
	
	private RespBaseInfo respBaseInfo = null;

	/**
	 * The implicit super() call runs first, so the header is filled before respBaseInfo.
	 */
	public BasResponseMsg(String respCode,String respMsg){
		respBaseInfo = new RespBaseInfo();
		respBaseInfo.setRespCode(respCode);
		respBaseInfo.setRespMsg(respMsg);
	}
	
	public RespBaseInfo getRespBaseInfo() {
		return respBaseInfo;
	}

}
