/*
 * Carries the business details of one seal request, serialized by XStream as a businessInfo
 * element whose children take the field names. The constructor fills user, system, company, title
 * and business code. sealBussinessCode and documentUrl start null and change only through their
 * setters.
 */
package com.drarizo.base.technicalclient.seal.component;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**企业业务信息
 *
 */
@XStreamAlias("businessInfo")
public class BusinessInfo implements Serializable{
	
	private static final long serialVersionUID = 5431034296904593583L;
	private String systemName;
	private String companyName;
	private String documentTitle;
	private String businessCode;
	private String sealBussinessCode;
	private String documentUrl;
	private String userId;
	
	/**
	 * The argument order differs from the field order, with userId first.
	 * SealClient.performNormalSeal passes its systemCode and companyCode here as systemName and
	 * companyName, so a swapped argument goes unnoticed by the compiler.
	 */
	public BusinessInfo(String userId,String systemName, String companyName, String documentTitle,
			String businessCode) {
		super();
		this.userId = userId;
		this.systemName = systemName;
		this.companyName = companyName;
		this.documentTitle = documentTitle;
		this.businessCode = businessCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDocumentTitle() {
		return documentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		this.documentTitle = documentTitle;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getSealBussinessCode() {
		return sealBussinessCode;
	}

	public void setSealBussinessCode(String sealBussinessCode) {
		this.sealBussinessCode = sealBussinessCode;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}

	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}
	
}
