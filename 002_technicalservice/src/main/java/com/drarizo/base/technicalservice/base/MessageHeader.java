/*
 * Header carried by every BasRequestMsg: six string fields that XStream maps to elements of the
 * same names through @XStreamAlias. BasRequestMsg fills version, lastFragment and createTime when
 * it is constructed, and the rest stay null until a caller sets them.
 */
package com.drarizo.base.technicalservice.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 消息头
 *
 */
public class MessageHeader implements Serializable{

	private static final long serialVersionUID = 1233617925403744600L;
	
	//版本
    @XStreamAlias("version")
    private String version = null;
    //指令代码
    @XStreamAlias("instructionCode")
    private String instructionCode = null;  
    //目标系统
    @XStreamAlias("targetCode")
    private String targetCode = null;
    //创建时间
    @XStreamAlias("createTime")
    private String createTime = null;
    /**
     * No default is applied here; setRequestReference on BasRequestMsg forwards to this field.
     */
    @XStreamAlias("requestReference")
    private String requestReference = null;
    /**
     * BasRequestMsg sets this to Y by default, and the setter accepts any string.
     */
    @XStreamAlias("lastFragment")
    private String lastFragment = null;
    
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getInstructionCode() {
        return instructionCode;
    }
    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }
    /**
     * Holds the text from DateUtil.getDatetimeString, so its format is whatever that method
     * produces.
     */
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getRequestReference() {
        return requestReference;
    }
    public void setRequestReference(String requestReference) {
        this.requestReference = requestReference;
    }
    public String getLastFragment() {
        return lastFragment;
    }
    public void setLastFragment(String lastFragment) {
        this.lastFragment = lastFragment;
    }
	public String getTargetCode() {
		return targetCode;
	}
	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}

}
