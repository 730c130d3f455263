/*
 * Builds log records from HTTP requests. Request parameters fill the String fields of an
 * InterfaceContent that share their names, and parameters with the upload prefix go into a file
 * map instead. The message is then turned into plaintext or ciphertext, depending on the requested
 * log form. Log values are also wrapped in brackets.
 */
package com.drarizo.base.technicalservice.util;

import com.drarizo.base.technicalservice.base.InterfaceContent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;

public class LogUtil {
	
	public static String wirteFormatLog(String... params){
		StringBuffer buffer=new StringBuffer();
		for(String param:params){
			// For example, ("a","b") gives "[a][b]".
			buffer.append("[").append(param).append("]");
		}
		return buffer.toString();
}
	public static InterfaceContent assembleInterfaceContent(HttpServletRequest request) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException, UnsupportedEncodingException, IOException {
		InterfaceContent content = new InterfaceContent();
		// 上传文件的名称和对应路径
		Map<String, String> files = new HashMap<String, String>();
		Enumeration<String> paramsName = request.getParameterNames();
		while(paramsName.hasMoreElements()){
			String fieldName = paramsName.nextElement();
            // 上传文件的处理
            if (fieldName.startsWith("yqjrFile")) {
                // The rest of the name is Base64 of the UTF-8 file name, so "yqjrFileYS50eHQ="
                // maps "a.txt" to the parameter value.
                files.put(new String(Base64.decodeBase64(fieldName.replace("yqjrFile", "")), "UTF-8"), request.getParameter(fieldName));
                content.setFiles(files);
                continue;
            }
			Field field;
			try {
				// getDeclaredField only finds fields declared on InterfaceContent itself, not
				// inherited ones.
				field = content.getClass().getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				// 不是报文字段的参数不记录
				continue;
			}
			// The request value is a String, so other field types are skipped.
			if (field.getType() != String.class) {
				continue;
			}
			field.setAccessible(true);

			field.set(content, request.getParameter(fieldName));
		}
		return content;
	}

	/*
	 * 获取所需要存入日志的内容；若不需要明文或密文的存储则不进行操作
	 * */
	public static InterfaceContent getLogContent(InterfaceContent content,String encKey,String contentType){

		if (""!=contentType){
			String xml=content.getMsg();
			// "0" asks for plaintext, so the message is decrypted only when encFlag is "1".
			if("0".equals(contentType)){
				if("1".equals(content.getEncFlag())){
					content.setMsg(EncUtil.getDecrypt(xml,encKey,"UTF-8"));
				}

			}else if("1".equals(contentType)){
				// "1" asks for ciphertext, so the message is encrypted only when encFlag is "0".
				if("0".equals(content.getEncFlag())){
					content.setMsg(EncUtil.getEncrypt(xml,encKey,"UTF-8"));
				}
			}
		}
		return content;
	}
}
