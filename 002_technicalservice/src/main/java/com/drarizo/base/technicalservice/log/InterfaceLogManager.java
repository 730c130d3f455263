package com.drarizo.base.technicalservice.log;

import com.drarizo.base.technicalservice.base.InterfaceContent;

/**
 * 请求日志记录信息
 * 
 * @Title: InterfaceLogManager.java
 * @Package com.drarizo.base.technicalservice.log
 */
public interface InterfaceLogManager {
	/**
	 * @param url
	 *            服务端请求地址
	 * @param content
	 *            请求类，请求日志的内容
	 * @param direct
	 *            写入日志方向，如：请求、接收、响应、返回
	 * @param encKey
	 *            加密明文传输，设置为空""，或者null
	 */
	void writeLog(String url, InterfaceContent content, String direct, String encKey);
}
