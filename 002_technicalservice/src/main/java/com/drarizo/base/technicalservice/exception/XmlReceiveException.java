/*
 * Unchecked exception for XML that arrived incomplete, built only with a fixed message and no
 * cause.
 */
package com.drarizo.base.technicalservice.exception;

/**
  *<p>
  *XmlReceiveException.java
  *</p>
  *功能描述：XML接收不完整异常
  */
public class XmlReceiveException extends RuntimeException {

	private static final long serialVersionUID = -7168380370907258625L;

	public XmlReceiveException() {
		super("XML文件接收不完整");
	}

}
