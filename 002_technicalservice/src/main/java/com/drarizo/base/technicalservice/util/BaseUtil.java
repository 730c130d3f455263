package com.drarizo.base.technicalservice.util;

public class BaseUtil {
	public static String getResponseDataByName(String data, String name){
		String returnStr = ""; 
		if(data == ""){
			return returnStr;
		}
		String[] strArray = data.split("&");
		for(String param : strArray){
			if(name.equals(param.split("=")[0])){
				returnStr=param.substring(name.length()+1);
				break;
			}
		}
		return returnStr;
	}
}
