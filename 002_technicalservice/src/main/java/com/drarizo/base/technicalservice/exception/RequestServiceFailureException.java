/*
 * Unchecked exception for a failed service request; its only constructor sets a fixed Chinese
 * message.
 */
package com.drarizo.base.technicalservice.exception;

/**
  *<p>
  *RequestServiceFailureException.java
  *</p>
  *功能描述：请求服务失败异常类
 */
public class RequestServiceFailureException extends RuntimeException {

	private static final long serialVersionUID = 7930585979583704497L;

	public RequestServiceFailureException() {
		super("请求服务失败");
	}

}
