/*
 * Writes one info-level log line per interface exchange. writeLog hands the content, the key and
 * the configured contentType to LogUtil.getLogContent, then logs the target URL, business code,
 * target code, message and direction taken from the returned content.
 */
package com.drarizo.base.technicalclient.seal;

import com.drarizo.base.technicalservice.base.InterfaceContent;
import com.drarizo.base.technicalservice.log.InterfaceLogManager;
import com.drarizo.base.technicalservice.util.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 印章-log日志打印类
 *
 */
public class SealLog implements InterfaceLogManager {

	/**
	 * The logger is named after the runtime class, unless a loggerName is given.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private String loggerName;
	private String contentType;
	
	public SealLog(String loggerName, String contentType) {
		super();
		this.loggerName = loggerName;
		this.contentType = contentType;
	}

	@Override
	public void writeLog(String targetUrl,InterfaceContent content, String direct, String sealEncKey) {
		InterfaceContent resultContent = LogUtil.getLogContent(content,sealEncKey,contentType);
		// loggerName is read on every call, so setLoggerName takes effect for later writes.
		Logger logger = loggerName == null ? this.logger : LoggerFactory.getLogger(loggerName);
		// The array order is the order in which wirteFormatLog receives the fields.
		logger.info(LogUtil.wirteFormatLog(new String[]{targetUrl,resultContent.getBizzCode(),resultContent.getTargetCode(),resultContent.getMsg(),direct}));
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
