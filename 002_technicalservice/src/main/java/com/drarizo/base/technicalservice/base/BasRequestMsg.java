/*
 * Base for outbound request messages: each instance owns a MessageHeader that XStream writes under
 * the messageHeader element, and the setters below write straight into that header.
 */
package com.drarizo.base.technicalservice.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.drarizo.base.technicalservice.util.DateUtil;

import java.io.Serializable;

/**
 * 外联系统请求基类
 *
 */
public class BasRequestMsg implements Serializable{

	private static final long serialVersionUID = 6438231800492917057L;
	
	//消息头
    @XStreamAlias("messageHeader")
	private MessageHeader messageHeader = null;

	/**
	 * Every new message starts with version 1.0.0, lastFragment Y and a creation time taken when
	 * the object is built, and subclasses inherit these defaults.
	 */
	public BasRequestMsg(){
    	messageHeader = new MessageHeader();
		messageHeader.setVersion("1.0.0");
		messageHeader.setLastFragment("Y");
		messageHeader.setCreateTime(DateUtil.getDatetimeString());
	}
	
	public MessageHeader getMessageHeader() {
		return messageHeader;
	}

	/**
	 * Replaces the header outright, so the delegating setters then write into mh; passing null
	 * makes those setters throw NullPointerException.
	 */
	public void setMessageHeader(MessageHeader mh) {
		messageHeader = mh;
	}
	
	public void setInstructionCode(String instructionCode){
		messageHeader.setInstructionCode(instructionCode);
	}
	
	public void setVersion(String version){
		messageHeader.setVersion(version);
		
	}
	public void setLastFragment(String lastFragment){
		messageHeader.setLastFragment(lastFragment);
	}
	public void setRequestReference(String requestReference){
		messageHeader.setRequestReference(requestReference);		
	}
	public void setTargetCode(String targetCode){
		messageHeader.setTargetCode(targetCode);		
	}
}
