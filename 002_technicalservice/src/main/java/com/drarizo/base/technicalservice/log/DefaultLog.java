/*
 * Writes each exchange step as one info line through SLF4J. LogUtil decides which parts of the
 * content to show from encKey and contentType, and LogUtil formats the line.
 */
package com.drarizo.base.technicalservice.log;

import com.drarizo.base.technicalservice.base.InterfaceContent;
import com.drarizo.base.technicalservice.util.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认接口日志信息
 * 
 * @Title: DefaultLog.java
 * @Package com.drarizo.base.technicalservice.log
 */

public class DefaultLog implements InterfaceLogManager {
	/** 定义日志处理类型名称 **/
	private String loggerName;
	/** 日志详细信息指定文件，将那些文件打印到日志文件中 **/
	private String contentType;

	/**
	 * @param loggerName
	 *            日志名称
	 * @param contentType
	 *            文件写入情况
	 */
	public DefaultLog(String loggerName, String contentType) {
		this.loggerName = loggerName;
		this.contentType = contentType;
	}

	@Override
	public void writeLog(String url, InterfaceContent content, String direct, String encKey) {
		// An empty loggerName turns logging off. A null loggerName falls back to this class's own
		// name, and any other value names the SLF4J logger directly.
		if (!"".equals(loggerName)) {
			Logger logger = LoggerFactory.getLogger(loggerName == null ? getClass().getName() : loggerName);
			// The content is passed through LogUtil.getLogContent with the key and contentType
			// before its biz code, target code and message are printed.
			InterfaceContent resultContent = LogUtil.getLogContent(content, encKey, contentType);
			logger.info(LogUtil.wirteFormatLog(url, resultContent.getBizzCode(), resultContent.getTargetCode(),
					resultContent.getMsg(), direct));
		}
	}

	public String getLoggerName() {
		return loggerName;
	}

	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
