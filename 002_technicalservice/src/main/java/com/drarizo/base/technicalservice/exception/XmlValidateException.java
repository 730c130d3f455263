/*
 * Unchecked exception named for XML validation, whose fixed message speaks of decryption failure.
 */
package com.drarizo.base.technicalservice.exception;

/**
  *<p>
  *XmlValidateException.java
  *</p>
  *功能描述：XML校验异常
  */
public class XmlValidateException extends RuntimeException {

	private static final long serialVersionUID = -8032099178090396306L;

	public XmlValidateException() {
		super("XML文件解密失败");
	}

}
