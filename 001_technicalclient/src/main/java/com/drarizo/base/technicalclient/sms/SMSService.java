/*
 * Contract for sending one SMS from eight text fields, returning a String.
 */
package com.drarizo.base.technicalclient.sms;

public interface SMSService {

    public String  massSend(String phoneNo,String content,String  businessType,String bizNo,String bizUser,String operatorCode,String spNumber,String comCode  )throws Exception;
}
