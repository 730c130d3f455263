/*
 * Returns the value for one name in an ampersand-separated name=value string, or an empty string
 * when it is absent.
 */
package com.drarizo.base.technicalservice.util;

public class BaseUtil {
	public static String getResponseDataByName(String data, String name){
		String returnStr = ""; 
		if(data == ""){
			return returnStr;
		}
		// 只在"&名称="处分隔，值中的"&"(如XML的实体引用)保留在值内
		String[] strArray = data.split("&(?=\\w+=)");
		for(String param : strArray){
			if(name.equals(param.split("=")[0])){
				// Everything after "name=" is kept, so "a=x=y" gives "x=y".
				returnStr=param.substring(name.length()+1);
				break;
			}
		}
		return returnStr;
	}
}
