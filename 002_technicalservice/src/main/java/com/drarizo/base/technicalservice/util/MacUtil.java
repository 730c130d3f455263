/*
 * Signs message text with HMAC-SHA256, with both key and text taken as UTF-8. The 32-byte result
 * is returned as 64 lowercase hex characters.
 */
package com.drarizo.base.technicalservice.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public class MacUtil {

	/**
	 * 生成报文摘要(HmacSHA256，十六进制)；摘要认证key为空时返回""
	 * 
	 * @param text
	 *            报文
	 * @param key
	 *            摘要认证key信息
	 */
	public static String encodeMac(String text, String key) {
		if (key == null || key.length() == 0) {
			return "";
		}
		return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key.getBytes(StandardCharsets.UTF_8)).hmacHex(text);
	}
}
