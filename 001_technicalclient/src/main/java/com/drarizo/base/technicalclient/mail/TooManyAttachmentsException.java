package com.drarizo.base.technicalclient.mail;

/**
 * <pre>
 *    邮件附件超过设置值
 * </pre>
 */
public class TooManyAttachmentsException extends Exception {

}
