/*
 * Converts message beans to and from XML with XStream, using a new XStream instance on every call.
 * toBean allows only the target class and the classes reachable from it, then maps the XML root
 * name onto the target class.
 */
package com.drarizo.base.technicalservice.util;

import com.thoughtworks.xstream.XStream;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 报文实体与XML的转换，按实体及其所含类上的XStream注解
 */
public class XMLUtil {
	/**
	 * Matches the first tag name. "<?xml" and "<!--" do not match, so for "<?xml
	 * ...?><requestMsg>" the group is requestMsg.
	 */
	private static final Pattern ROOT = Pattern.compile("<([\\w.\\-]+)");

	public static String beanToXml(Object bean) {
		XStream xstream = new XStream();
		xstream.processAnnotations(bean.getClass());
		return xstream.toXML(bean);
	}

	/**
	 * @param xml
	 *            报文
	 * @param cls
	 *            转换的实体类型
	 * @param rootName
	 *            对应cls的根节点名称，为null时取报文的根节点
	 */
	public static Object toBean(String xml, Class<?> cls, String rootName) {
		XStream xstream = new XStream();
		xstream.processAnnotations(cls);
		allowTypes(xstream, cls, new HashSet<Type>());
		if (rootName == null) {
			Matcher m = ROOT.matcher(xml);
			rootName = m.find() ? m.group(1) : null;
		}
		if (rootName != null) {
			// The alias makes the found root element deserialize as cls, even when cls carries no
			// matching annotation.
			xstream.alias(rootName, cls);
		}
		return xstream.fromXML(xml);
	}

	/**
	 * 只允许还原cls及其字段(含泛型参数)所引用的类
	 */
	private static void allowTypes(XStream xstream, Type type, Set<Type> seen) {
		if (type instanceof ParameterizedType) {
			for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
				allowTypes(xstream, arg, seen);
			}
			type = ((ParameterizedType) type).getRawType();
		}
		// seen ends recursion on cycles, such as a class with a field of its own type, and skips
		// repeated types.
		if (!(type instanceof Class) || !seen.add(type)) {
			return;
		}
		Class<?> c = (Class<?>) type;
		if (c.isArray()) {
			allowTypes(xstream, c.getComponentType(), seen);
		} else if (!c.isPrimitive() && !c.getName().startsWith("java.")) {
			// Classes under java.* and primitives are neither added nor explored. Every other
			// class is allowed, and then its fields and its superclass are walked; the walk ends
			// at a java.* class or at a null superclass.
			xstream.allowTypes(new Class[] { c });
			for (Field field : c.getDeclaredFields()) {
				allowTypes(xstream, field.getGenericType(), seen);
			}
			allowTypes(xstream, c.getGenericSuperclass(), seen);
		}
	}
}
