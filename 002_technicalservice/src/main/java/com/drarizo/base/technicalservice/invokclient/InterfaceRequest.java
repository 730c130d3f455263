/*
 * Client side of an XML message exchange: genaralXMLInterfaceContent turns a request bean into an
 * InterfaceContent, and performService posts that content as form fields, then checks and parses
 * the reply. The outgoing XML is signed with macKey before it is optionally encrypted with encKey,
 * so the server must decrypt before it verifies. The reply body is read by the names flag, mac and
 * xml, which are the ones InterfaceService.postResponse writes. The configured logger records a 请求
 * entry before the POST and a 接收 entry after a 200 reply.
 */
package com.drarizo.base.technicalservice.invokclient;

import com.drarizo.base.technicalservice.base.BasRequestMsg;
import com.drarizo.base.technicalservice.base.InterfaceContent;
import com.drarizo.base.technicalservice.exception.RequestServiceFailureException;
import com.drarizo.base.technicalservice.exception.XmlReceiveException;
import com.drarizo.base.technicalservice.http.HttpClientPool;
import com.drarizo.base.technicalservice.http.HttpClientUtil;
import com.drarizo.base.technicalservice.log.InterfaceLogManager;
import com.drarizo.base.technicalservice.log.LogFactory;
import com.drarizo.base.technicalservice.util.BaseUtil;
import com.drarizo.base.technicalservice.util.EncUtil;
import com.drarizo.base.technicalservice.util.MacUtil;
import com.drarizo.base.technicalservice.util.XMLUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 接口交互请求类，该类可以实现Map请求和xml请求两种方式，重点：该功能实现了密文传递报文方式
 */
public class InterfaceRequest {
	/**
	 * 通信加密密钥
	 **/
	private String encKey;
	/**
	 * 通信摘要认证key信息
	 **/
	private String macKey;
	/**
	 * 接口地址
	 **/
	private String url;
	/**
	 * 接口方法返回的实体对象类型
	 **/
	private Class<?> cls;

	/**
	 * 构造器，创建接口交互的各个参数，接口地址，返回实体类型，加密密钥，摘要认证key信息
	 * 
	 * @param url
	 *            接口地址
	 * @param cls
	 *            返回实体类型
	 * @param encKey
	 *            加密密钥
	 * @param macKey
	 *            摘要认证key信息
	 */
	public InterfaceRequest(String url, Class<?> cls, String encKey, String macKey) {
		this.encKey = encKey;
		this.macKey = macKey;
		this.url = url;
		this.cls = cls;
	}

	/**
	 * 返回加密秘钥信息
	 * 
	 * @return encKey 加密秘钥
	 */
	public String getEncKey() {
		return encKey;
	}

	/**
	 * 设置加密秘钥信息
	 * 
	 * @param encKey
	 *            加密秘钥
	 */
	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}

	/**
	 * 返回摘要认证key信息
	 * 
	 * @return macKey 摘要认证key信息
	 */
	public String getMacKey() {
		return macKey;
	}

	/**
	 * 设置摘要认证key信息
	 * 
	 * @param macKey
	 *            摘要认证key信息
	 */
	public void setMacKey(String macKey) {
		this.macKey = macKey;
	}

	/**
	 * 获取接口地址
	 * 
	 * @return url 接口地址
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置接口地址
	 * 
	 * @param url
	 *            接口地址
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 依据请求基础信息，文件集合，生成接口数据交互对象
	 * 
	 * @param targetCode
	 *            交互目标业务编号
	 * @param msg
	 *            请求实体
	 * @param files
	 *            文件集合
	 * @return InterfaceContent 接口请求的统一实体传递类
	 * @throws UnsupportedEncodingException
	 * @throws Exception
	 */
	public InterfaceContent genaralXMLInterfaceContent(String targetCode, BasRequestMsg msg, Map<String, String> files)
			throws UnsupportedEncodingException, Exception {

		// 组装请求头信息
		msg.getMessageHeader().setTargetCode(targetCode);

		// 封装接口请求内容
		InterfaceContent content = new InterfaceContent();
		// 设置请求功能类型为XML
		content.setMsgType("X");
		// 设置请求的业务交互编号，如果没有该内容，服务端无法正常交互
		content.setTargetCode(targetCode);
		// 获取XML数据，并放到content实体当中
		String xml = XMLUtil.beanToXml(msg);
		/**
		 * 使用摘要认证
		 **/
		String xmlMac = MacUtil.encodeMac(xml, macKey);

		// The encryption flag travels with the message so the receiver knows whether to decrypt. A
		// non-empty encKey gives flag "1" and ciphertext; a null or empty key gives flag "0" and
		// the plain XML, while the MAC is still computed over the plaintext in both cases.
		String encXml = null;

		/** 加密相关信息 **/
		if (encKey != null && encKey.length() > 0) {
			content.setEncFlag("1");
			encXml = EncUtil.getEncrypt(xml, encKey, "UTF-8");
		} else {
			content.setEncFlag("0");
			encXml = xml;
		}

		/** 摘要相关信息 **/
		content.setMsgMac(xmlMac);
		content.setMsg(encXml);

		// 设置操作的业务类型
		content.setBizzCode(msg.getMessageHeader().getInstructionCode());
		// A null or empty map leaves the content's file map unset.
		if (files != null && !files.isEmpty()) {
			content.setFiles(files);
		}

		// The target code is written both into the message header, inside the signed XML, and onto
		// the content, so it travels inside and outside the MAC.
		return content;
	}

	/**
	 * 执行接口请求服务，然后返回一个执行Class的实体，必须将实体类型传递过来
	 * 
	 * @param targetCode
	 *            交互目标业务编号
	 * @param msg
	 *            请求实体
	 * @param files
	 *            文件集合
	 * @return Object 对象，然后更具对象进行类型转换
	 * @throws Exception
	 * @throws XmlReceiveException
	 * @throws UnsupportedEncodingException
	 * @throws RequestServiceFailureException
	 */
	public Object performService(String targetCode, BasRequestMsg msg, Map<String, String> files) throws Exception,
			XmlReceiveException, RequestServiceFailureException {
		// 第一步 组装请求信息到InterfaceContent当中
		InterfaceContent content = genaralXMLInterfaceContent(targetCode, msg, files);
		// 第二步 HTTP请求服务
		HttpClientPool httpClientPool = new HttpClientPool();
		// These field names must match what InterfaceService.doService reads with getParameter:
		// msg, bizzCode, encFlag and msgMac.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("msgType", content.getMsgType());
		params.put("targetCode", content.getTargetCode());
		params.put("encFlag", content.getEncFlag());
		params.put("msgMac", content.getMsgMac());
		params.put("msg", content.getMsg());
		params.put("bizzCode", content.getBizzCode());

		// Each file is sent as a separate field named with the yqjrFile prefix followed by its
		// key; for example, key "a" is sent as "yqjrFile" + "a".
		if (files != null) {
			for (String key : files.keySet()) {
				params.put("yqjrFile" + key, content.getFiles().get(key));
			}
		}

		// 请求日志记录信息

		InterfaceLogManager interfaceLogManager = LogFactory.getLog();

		// getLog returns a DefaultLog when nothing is configured, so this check only matters for a
		// configured class.
		if (interfaceLogManager != null) {
			interfaceLogManager.writeLog(url, content, "请求", encKey);
		}

		// The status code is read before the release step, so it can still be checked after the
		// response is handed back.
		HttpResponse httpResponse = HttpClientUtil.post(httpClientPool, url, params, null, "UTF-8");
		// 请求返回结果，返回流内容信息，然后流转换成为字符串信息，流关闭
		int state = httpResponse.getStatusLine().getStatusCode();
		HttpEntity httpEntity = httpResponse.getEntity();
		String httpBody;
		// Releasing inside finally hands the response back through HttpClientUtil even when
		// reading the body throws.
		try {
			httpBody = EntityUtils.toString(httpEntity);
		} finally {
			new HttpClientUtil().releaseHttpClient(httpClientPool, httpResponse);
		}
		// 解析返回的结果信息
		if (200 == state) {

			// The reply body is a set of name=value pairs, and each part is picked out by name, so
			// the order of the pairs does not matter.
			String resultEncFlag = BaseUtil.getResponseDataByName(httpBody, "flag");
			String resultMsgMac = BaseUtil.getResponseDataByName(httpBody, "mac");
			String resultMsgXml = BaseUtil.getResponseDataByName(httpBody, "xml");

			// 接收日志记录信息
			if (interfaceLogManager != null) {
				// The request content object is reused for the 接收 log entry, with its flag and
				// message replaced by the reply's; its MAC field still holds the request MAC.
				content.setEncFlag(resultEncFlag);
				content.setMsg(resultMsgXml);
				interfaceLogManager.writeLog(url, content, "接收", encKey);
			}

			/** 处理报文接收后返回内容 **/
			String msgXml;
			// Only the exact flag "0" is treated as plaintext. Any other value, including a
			// missing one, goes through decryption with this client's encKey.
			if ("0".equals(resultEncFlag)) {// 无加解密
				msgXml = resultMsgXml;
			} else {
				msgXml = EncUtil.getDecrypt(resultMsgXml, encKey, "UTF-8");
			}

			/*** 摘要进行验证信息 ***/
			if (resultMsgMac != null && resultMsgMac.equals(MacUtil.encodeMac(msgXml, macKey))) {
				/** 最终的XML返回结果信息 **/
				return XMLUtil.toBean(msgXml, cls, null);
			} else {
				// The MAC is checked against the decrypted XML. A missing MAC or a mismatch ends
				// in XmlReceiveException before any bean is built.
				throw new XmlReceiveException();
			}
		} else {
			// Any status other than 200 ends in RequestServiceFailureException, and the body that
			// was read is discarded.
			throw new RequestServiceFailureException();
		}
	}
}
