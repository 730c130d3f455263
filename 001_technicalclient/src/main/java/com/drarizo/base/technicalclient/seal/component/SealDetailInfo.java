/*
 * Holds the name and value of one seal field filled in by name. XStream writes it as a
 * sealDetailInfo element with fieldName and fieldValue children. There are no setters, so only the
 * constructor or XStream sets the values.
 */
package com.drarizo.base.technicalclient.seal.component;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**可动态渲染字段：印章上按名称填入的字段值
 *
 */
@XStreamAlias("sealDetailInfo")
public class SealDetailInfo implements Serializable{

	private static final long serialVersionUID = 4925381774311829436L;
	@XStreamAlias("fieldName")
	private String fieldName;
	@XStreamAlias("fieldValue")
	private String fieldValue;

	public SealDetailInfo(){}

	public SealDetailInfo(String fieldName, String fieldValue) {
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldValue() {
		return fieldValue;
	}
}
