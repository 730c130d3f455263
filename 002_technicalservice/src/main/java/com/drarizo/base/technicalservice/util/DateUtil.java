/*
 * Builds a new formatter on every call, so concurrent callers share no formatter state; it uses
 * the JVM's default time zone.
 */
package com.drarizo.base.technicalservice.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 当前时间，格式yyyyMMddHHmmss
	 */
	public static String getDatetimeString() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
