package com.drarizo.base.technicalservice.invokserver;

import java.util.Map;

/**
 * 服务端服务，引用实现该类，并配置代码和文件
 */
public interface InterfaceBizz {
	/**
	 * 执行业务请求方法
	 * 
	 * @param requestMsg
	 *            解析后的请求实体
	 * @param files
	 *            文件集合
	 * @return Object[0]：业务请求类型对应的响应类
	 * 
	 **/
	public Object[] doBizz(Object requestMsg, Map<String, String> files);
}
