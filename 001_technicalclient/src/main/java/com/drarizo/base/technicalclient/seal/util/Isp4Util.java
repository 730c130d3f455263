/*
 * Static helpers that build parts of ISP4 messages.
 */
package com.drarizo.base.technicalclient.seal.util;

import com.drarizo.base.technicalclient.seal.component.SealDetailInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**ISP4报文工具类
 *
 */
public class Isp4Util {

	/**
	 * 可动态渲染字段转换为可修改的List，无字段时为空List
	 */
	public static List<SealDetailInfo> detailInfoList(SealDetailInfo... sealDetailInfos){
		// The result is copied into an ArrayList because the list from Arrays.asList cannot grow.
		return new ArrayList<SealDetailInfo>(Arrays.asList(sealDetailInfos));
	}

	/**
	 * 文件流全部内容的Base64文本
	 */
	public static String encodeBase64File(InputStream inputStream) throws IOException{
		// Reads the whole stream into memory and leaves it open; the caller closes it.
		return Base64.encodeBase64String(inputStream.readAllBytes());
	}
}
