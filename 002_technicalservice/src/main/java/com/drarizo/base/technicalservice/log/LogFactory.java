/*
 * Chooses the logger for the exchange classes. The map is held in a static field but set through
 * an instance setter, so one configured LogFactory bean sets it for every caller. Each getLog call
 * builds a new logger.
 */
package com.drarizo.base.technicalservice.log;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * 日志工厂，返回接口请求日志处理类。
 * 
 * @Title: LogFactory.java
 * @Package com.drarizo.base.technicalservice.log
 * 
 *
 */
public class LogFactory {
	/**
	 * The context class loader of whichever thread first loads this class is kept and used for
	 * every later lookup.
	 */
	private static ClassLoader CL = Thread.currentThread().getContextClassLoader();

	/**
	 * 日志信息
	 **/
	private static Map<String, String> maps;

	/**
	 * @return InterfaceLogManager 请求日志处理类
	 * @throws ClassNotFoundException 查找不到类异常
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public static InterfaceLogManager getLog() throws ClassNotFoundException, InstantiationException,
			IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		// 默认配置
		if (maps == null || maps.get("className") == null) {
			// With no map, or no className entry, the default is a DefaultLog that writes to the
			// logger named "logger" with contentType "0".
			return new DefaultLog("logger", "0");
		}
		// A configured class must implement InterfaceLogManager and have a public constructor that
		// takes two Strings. It receives the loggerName and contentType entries, and either may be
		// null.
		Class<?> logClass = Class.forName(maps.get("className"), true, CL);
		return (InterfaceLogManager) logClass.getConstructor(String.class, String.class)
				.newInstance(maps.get("loggerName"), maps.get("contentType"));
	}

	public Map<String, String> getMaps() {
		return maps;
	}

	public void setMaps(Map<String, String> maps) {
		// This writes the shared static field, so it replaces the setting for all instances.
		LogFactory.maps = maps;
	}
}
