/*
 * Server side of the exchange. doService reads the form fields that InterfaceRequest posts,
 * decrypts msg when encFlag is "1", and checks the MAC over the plaintext. It then uses bizzCode
 * to look up the request bean class and the InterfaceBizz service in InterfaceBizzFactory, and
 * runs doBizz. postResponse turns the business result obj[0] back into XML, optionally signs and
 * encrypts it, and writes it as flag, mac and xml pairs for the client to parse by name.
 */
package com.drarizo.base.technicalservice.invokserver;

import com.drarizo.base.technicalservice.base.BasResponseMsg;
import com.drarizo.base.technicalservice.base.InterfaceContent;
import com.drarizo.base.technicalservice.exception.XmlReceiveException;
import com.drarizo.base.technicalservice.exception.XmlValidateException;
import com.drarizo.base.technicalservice.log.InterfaceLogManager;
import com.drarizo.base.technicalservice.log.LogFactory;
import com.drarizo.base.technicalservice.util.EncUtil;
import com.drarizo.base.technicalservice.util.LogUtil;
import com.drarizo.base.technicalservice.util.MacUtil;
import com.drarizo.base.technicalservice.util.XMLUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 接口交互业务处理基础类。实现基本的XML通信，以及message信息处理。重点：该功能支持加密传递，明文传递
 * 
 * @Title: InterfaceService.java
 * @Package com.drarizo.base.technicalservice.invokserver
 *
 */
public class InterfaceService {
	/**
	 * 接受报文，处理业务，并返回服务处理返回信息类
	 * 
	 * @param request
	 *            请求
	 * @param encKey
	 *            加密明文传输，设置为空""，或者null
	 * @param msgMac
	 *            摘要认证key值
	 * @return Object[] 返回一个Object[]数组,Object[0]是业务处理返回信息类--BasResponseMsg的子类
	 * @throws UnsupportedEncodingException
	 * @throws XmlValidateException
	 * @throws XmlReceiveException
	 * @throws Exception
	 * 
	 */
	public Object[] doService(HttpServletRequest request, String encKey, String msgMac)
			throws UnsupportedEncodingException, XmlValidateException, XmlReceiveException, Exception {
		// This value is still ciphertext when encFlag is "1".
		String xml = request.getParameter("msg");
		// 请求中存的业务字符串信息
		String bizzCode = request.getParameter("bizzCode");

		// 请求日志记录信息
		InterfaceLogManager interfaceLogManager = LogFactory.getLog();

		// The content built from the request feeds the logger and also supplies the file map that
		// is passed to doBizz.
		InterfaceContent content = LogUtil.assembleInterfaceContent(request);

		if (interfaceLogManager != null) {
			interfaceLogManager.writeLog("", content, "响应", encKey);
		}

		/* 有无加解密 */
		if ("1".equals(request.getParameter("encFlag"))) {
			/* 有加密，先解密 */
			xml = EncUtil.getDecrypt(xml, encKey, "UTF-8");
			// If decryption yields an empty string, it is rejected as invalid before the MAC
			// check.
			if ("".equals(xml)) {
				throw new XmlValidateException();
			}
		}

		/* 摘要验证信息 */
		if (!MacUtil.encodeMac(xml, msgMac).equals(request.getParameter("msgMac"))) {
			// The server recomputes the MAC over the plaintext with its own key and compares it
			// with the client's msgMac field. A missing msgMac field therefore fails here with
			// XmlReceiveException.
			throw new XmlReceiveException();
		}

		// 业务请求类型对应的传递类，
		Object requestMsg = XMLUtil.toBean(xml, InterfaceBizzFactory.getBizzBean(bizzCode), null);

		// 解析后的请求报文
		Object[] r = InterfaceBizzFactory.getBizzService(bizzCode).doBizz(requestMsg, content.getFiles());
		// 返回日志信息
		if (interfaceLogManager != null) {
			// The 返回 entry is written with encFlag forced to "0", whatever flag the request
			// carried.
			content.setEncFlag("0");
			interfaceLogManager.writeLog("", content, "返回", encKey);
		}
		return r;
	}

	/**
	 * 数据处理，返回结果信息
	 * 
	 * @param response
	 *            服务端响应，也就是给客户端的响应
	 * @param encKey
	 *            加密秘钥设置空字符串表示明文传输
	 * @param msgMac
	 *            摘要认证key值
	 * @param obj
	 *            业务处理结果数组，obj[0]为BasResponseMsg
	 * @throws UnsupportedEncodingException
	 * @throws Exception
	 */
	public void postResponse(HttpServletResponse response, String encKey, String msgMac, Object[] obj)
			throws UnsupportedEncodingException, Exception {
		StringBuffer buffer = new StringBuffer();

		response.setHeader("Content-type", "text/html;charset=UTF-8");

		/*************************************************
		 * 以上为接口交互系统，请勿修改
		 *************************************************/
		// 返回msgXml值
		String postXml = XMLUtil.beanToXml((BasResponseMsg) obj[0]);

		// With a null or empty key, the reply carries an empty MAC and the flag "0", which means
		// plaintext.
		String postMsgMac = "";
		String encFlag = "0";
		// 生成接口编码MAC值
		if (null != msgMac && !"".equals(msgMac)) {
			// The MAC is taken over the plaintext XML before encryption, matching the client's
			// order of decrypting first and then verifying.
			postMsgMac = MacUtil.encodeMac(postXml, msgMac);
		}

		// 加密标识
		if (null != encKey && !"".equals(encKey)) {
			encFlag = "1";
			postXml = EncUtil.getEncrypt(postXml, encKey, "UTF-8");
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", encFlag);
		map.put("mac", postMsgMac);
		map.put("xml", postXml);
		// HashMap iteration order is not fixed, so the three pairs may come out in any order. Each
		// pair is followed by "&", for example flag=1&mac=M&xml=C&.
		for (String key : map.keySet()) {
			buffer.append(key).append("=").append(map.get(key)).append("&");
		}
		/*************************************************
		 * 以下返回请求信息，请勿修改
		 *************************************************/
		response.getWriter().write(buffer.toString().substring(0, buffer.toString().length() - 1));
	}
}
