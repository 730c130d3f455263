/*
 * Sends one SMS by building a GET query to a configured server, reading the GB2312-encoded reply
 * and pulling a numeric result code out of it. The shorter massSend overloads delegate to the
 * eight-argument one and fill any field they do not take from the instance properties set through
 * the setters. serverUrl must be set before sending, because it prefixes every request URL. The
 * phone number is checked before anything is logged or sent.
 */
package com.drarizo.base.technicalclient.sms;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SMSClient {

    /**
     * Created per instance and named after the runtime class, so subclasses log under their own
     * name.
     */
    private   Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Base address only; "/smserver/submitMessage" and the query string are appended to it as
     * given.
     */
    private String serverUrl ;
    /**
     * Default comCode for the overloads that do not take one.
     */
    private String comCode ;
    private String spNumber ;
    private String operatorCode ;
    private String bizUser ;

    public String getSpNumber() {
        return spNumber;
    }

    public void setSpNumber(String spNumber) {
        this.spNumber = spNumber;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getBizUser() {
        return bizUser;
    }

    public void setBizUser(String bizUser) {
        this.bizUser = bizUser;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }


    /**
     * 短信发送
     * @param phoneNo 手机号码
     * @param content 短信内容
     */
    public long massSend(String phoneNo,String content,String  businessType,String bizNo  )throws Exception
    {
        // bizUser, operatorCode, spNumber and comCode all come from the instance fields here.
        return massSend(phoneNo,  content,   businessType,     bizNo,  bizUser,operatorCode,spNumber,comCode);
    }

    /**
     * 短信发送
     * @param phoneNo 手机号码
     * @param content 短信内容
     * @param bizUser 归属系统
     */
    public long massSend(String phoneNo,String content,String  businessType,String bizNo,String bizUser )throws Exception  {
        // The caller's bizUser replaces the field value; the other three still come from the
        // fields.
        return massSend(phoneNo,  content,   businessType,     bizNo,  bizUser,operatorCode,spNumber,comCode);
    }

    /**
     * 短信发送
     * @param phoneNo 手机号码
     * @param content 短信内容
     * @param bizUser 归属系统
     */
    public long massSend(String phoneNo,String content,String  businessType ,String bizNo,String bizUser ,String operatorCode )throws Exception  {
       // The caller's bizUser and operatorCode are used; spNumber and comCode come from the
       // fields.
       return  massSend(phoneNo,  content,   businessType,     bizNo,  bizUser,operatorCode,spNumber,comCode);
    }

    /**
     * 短信发送
     * @param phoneNo 手机号码
     * @param content 短信内容
     * @param businessType(1：系统提醒；2：客户营销；3：客户投诉；4：验证码；5：其他)
     * @param bizUser 业务品牌
     * @param bizNo   业务编号
     * @param comCode           公司代码
     * @param spNumber          上行号码
     * @param operatorCode      操作人员编号
     */
    public long massSend(String phoneNo,String content,String  businessType,String bizNo,String bizUser ,String operatorCode,String spNumber,String comCode  )throws Exception {
        // content goes straight to URLEncoder.encode, so a null content throws
        // NullPointerException instead of becoming "null" like the other fields.
        String sUrl = null;
        String ret = "";
        // A null or malformed number throws IllegalArgumentException with bizNo in the message,
        // before any logging or network call.
        if( !isPhoneNumber( phoneNo)) throw new IllegalArgumentException(bizNo+" :phoneNo is not a valid number!");
        logger.info("Send a message Content: [{}][{}][{}] ", bizNo,phoneNo,content);
        // Every value is URL-encoded in GB2312; a null becomes the text "null".
        sUrl = serverUrl + "/smserver/submitMessage?" + "phoneNo=" + phoneNo
                + "&content=" + URLEncoder.encode(content,"GB2312") + "&comCode=" + encode(comCode)
                + "&businessType=" + encode(businessType) + "&spNumber="
                + encode(spNumber) + "&operatorCode=" + encode(operatorCode) + "&bizUser="
                + encode(bizUser) + "&bizNo=" + encode(bizNo);
        // Blocking request; any connection or read error propagates to the caller unchanged.
        ret = getUrl(sUrl);
        logger.info("Send a message Reslut: [{}] ",ret);
        // -1 means the reply held no "&result=" code.
        return parseResult(ret);
    }
    /**
     * Get url
     */
    private  String getUrl(String urlString) throws Exception {

        StringBuffer sb = new StringBuffer();
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            try (InputStream in = conn.getInputStream()) {
                // read until end of stream; available() alone may not cover the whole response
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                // read returns -1 only at end of stream, so the loop collects the whole body
                // whatever its length.
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                // Decoded with the same charset used to encode the request values.
                String webpage = new String(buf.toByteArray(), "GB2312");
                sb.append(webpage);
            }
        } catch (Exception e) {
            throw e;
        }
        return sb.toString();
    }


    private long parseResult(String result)
    {
        long recep = -1L;
        // Reads the digits after "&result=", such as 0 in "...&result=0"; without the marker or
        // digits the result stays -1.
        Matcher m = Pattern.compile("&result=(\\d+)").matcher(result);
        if (m.find()) {
            // A digit run too long for a long makes parseLong throw NumberFormatException.
            recep = Long.parseLong(m.group(1));
        }
        return recep;
    }

    private String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "GB2312");
    }


    /**
     * 手机号码规则验证
     */
    public boolean isPhoneNumber(String phoneNumber)
    {
        // Exactly 11 digits starting with 1: "13812345678" passes, while "+8613812345678" or a
        // 10-digit number fails.
        String p = "^1[0-9][0-9]\\d{8}$";
        if(phoneNumber != null)
            return phoneNumber.matches(p);
        else
            return false;
    }
}
