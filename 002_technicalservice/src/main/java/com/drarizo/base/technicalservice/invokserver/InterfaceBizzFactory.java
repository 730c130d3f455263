package com.drarizo.base.technicalservice.invokserver;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * 多业务处理工厂，通过业务代码配置service，以及接口请求信息的处理文件类型映射。
 * 
 * @Title: InterfaceBizzFactory.java
 * @Package com.drarizo.base.technicalservice.invokserver
 *
 */
public class InterfaceBizzFactory {
	/**
	 * The context class loader is captured once, from whichever thread first loads this class.
	 */
	private static ClassLoader CL = Thread.currentThread().getContextClassLoader();
	/**
	 * 服务的映射信息
	 **/
	private static Map<String, String> maps;

	/**
	 * @param bizzCode
	 *            业务编号
	 * @return Class<?> bean类
	 * @throws ClassNotFoundException 查找不到类异常
	 */
	public static Class<?> getBizzBean(String bizzCode) throws ClassNotFoundException {
		return Class.forName(getBizz(bizzCode)[1], true, CL);
	}

	/**
	 * 依据业务编码返回业务处理InterfaceBizz子类实例
	 * 
	 * @param bizzCode
	 *            业务编号
	 * @return InterfaceBizz InterfaceBizz子类实例
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */

	public static InterfaceBizz getBizzService(String bizzCode) throws ClassNotFoundException, InstantiationException,
			IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		Class<?> bizzClass = Class.forName(getBizz(bizzCode)[0], true, CL);
		// The service class needs a public no-argument constructor. A new instance is created on
		// every call.
		return (InterfaceBizz) bizzClass.getConstructor().newInstance();
	}

	/**
	 * 解析映射中的String，返回String[],String[0]返回当前业务处理类路径，
	 * String[1]返回当前业务处理请求实体类路径,<业务代码，业务类(接收类)>
	 * 
	 * @param bizzCode
	 *            业务编号
	 * @return String[] 解析后信息，String[0]返回当前业务处理类路径，String[1]返回当前业务处理请求实体类路径
	 */
	public static String[] getBizz(String bizzCode) {
		// The map is static and shared, so setMaps must run before any lookup. The last call to
		// setMaps applies to every instance.
		String classNames = maps.get(bizzCode);
		if (classNames == null) {
			throw new IllegalArgumentException("未配置的业务代码：" + bizzCode);
		}

		// Entries take the form "service(bean)". For example, "a.Svc(a.Req)" gives ["a.Svc",
		// "a.Req"]. An entry without "(" fails with StringIndexOutOfBoundsException.
		String classService = classNames.substring(0, classNames.indexOf("("));
		String classBean = classNames.substring(classService.length() + 1, classNames.length() - 1);
		return new String[] { classService, classBean };
	}

	public Map<String, String> getMaps() {
		return maps;
	}

	public void setMaps(Map<String, String> maps) {
		InterfaceBizzFactory.maps = maps;
	}
}
