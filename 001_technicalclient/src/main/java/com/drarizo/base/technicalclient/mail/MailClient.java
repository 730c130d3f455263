package com.drarizo.base.technicalclient.mail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * <pre>
 * 发送邮件的辅助类，需要注册javaMailSender。
 * </pre>
 */
public class MailClient {

    /**
     * addrSplitChar is passed to String.split, so it is read as a regex and must be set before any
     * address is converted.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());
    // spring中注册的JavaMailSender类
    private JavaMailSender javaMailSender;
    // 地址分隔符，用于分隔收件人名称与地址
    private String addrSplitChar;
    // 默认邮件签名
    private String defaultSignature;
    // 默认发送者
    private String defalutSender;
    // 附件限制
    private int attachmentsLimit;

    /**
     * @return the attachmentsLimit
     */
    public int getAttachmentsLimit() {
        return attachmentsLimit;
    }

    /**
     * @param attachmentsLimit
     *            the attachmentsLimit to set
     */
    public void setAttachmentsLimit(int attachmentsLimit) {
        this.attachmentsLimit = attachmentsLimit;
    }

    /**
     * @return the addrSplitChar
     */
    public String getAddrSplitChar() {
        return addrSplitChar;
    }

    /**
     * @param addrSplitChar
     *            the addrSplitChar to set
     */
    public void setAddrSplitChar(String addrSplitChar) {
        this.addrSplitChar = addrSplitChar;
    }

    /**
     * @return the defaultSignature
     */
    public String getDefaultSignature() {
        return defaultSignature;
    }

    /**
     * @param defaultSignature
     *            the defaultSignature to set
     */
    public void setDefaultSignature(String defaultSignature) {
        this.defaultSignature = defaultSignature;
    }

    /**
     * @return the javaMailSender
     */
    public JavaMailSender getJavaMailSender() {
        return javaMailSender;
    }

    /**
     * @param javaMailSender
     *            the javaMailSender to set
     */
    public void setJavaMailSender(JavaMailSender javaMailSender) {
        this.javaMailSender = javaMailSender;

    }

    /**
     * @return the defalutSender
     */
    public String getDefalutSender() {
        return defalutSender;
    }

    /**
     * @param defalutSender
     *            the defalutSender to set
     */
    public void setDefalutSender(String defalutSender) {
        this.defalutSender = defalutSender;
    }

    /**
     * 使用指定的邮件签名发送邮件
     * @param to
     *            收件人地址
     * @param cc
     *            抄送地址
     * @param mailSubject
     *            邮件主题
     * @param mailBody
     *            邮件正文
     * @param signature
     *            邮件签名
     * @param attachmentFiles
     *            附件
     * @return 邮件发送结果
     * @throws UnsupportedEncodingException
     * @throws MessagingException
     * @throws TooManyAttachmentsException
     */
    public int sendMail(String[] to, String[] cc, String mailSubject, String mailBody, String signature,
            File... attachmentFiles) throws UnsupportedEncodingException, MessagingException, TooManyAttachmentsException {
        InternetAddress[] ito = convertToAddress(to);
        InternetAddress[] icc = convertToAddress(cc);

        return doSendMail(ito, icc, mailSubject, mailBody, signature, attachmentFiles);
    }

    /**
     * 使用spring注册的默认邮件签名发送邮件
     * @param to
     *            收件人地址
     * @param cc
     *            抄送地址
     * @param mailSubject
     *            邮件主题
     * @param mailBody
     *            邮件正文
     * @param attachmentFiles
     *            附件
     * @return 发送结果
     * @throws UnsupportedEncodingException
     * @throws MessagingException
     * @throws TooManyAttachmentsException
     */
    public int sendMail(String[] to, String[] cc, String mailSubject, String mailBody, File... attachmentFiles)
            throws UnsupportedEncodingException, MessagingException, TooManyAttachmentsException {
        return sendMail(to, cc, mailSubject, mailBody, defaultSignature, attachmentFiles);
    }

    /**
     * 使用spring注册的默认邮件签名发送邮件
     * @param to
     *            收件人地址
     * @param cc
     *            抄送地址
     * @param mailSubject
     *            邮件主题
     * @param mailBody
     *            邮件正文
     * @param attachmentFiles
     *            附件
     * @return 发送结果
     * @throws UnsupportedEncodingException
     * @throws MessagingException
     * @throws TooManyAttachmentsException
     */
    public int sendMail(String to, String[] cc, String mailSubject, String mailBody, File... attachmentFiles)
            throws UnsupportedEncodingException, MessagingException, TooManyAttachmentsException {
        // A null cc gives an empty array from convertToAddress, so no Cc header is set.
        return sendMail(new String[] { to }, cc, mailSubject, mailBody, defaultSignature, attachmentFiles);
    }

    /**
     * 使用spring注册的默认邮件签名发送邮件
     * @param to
     *            单点发送 收件人地址
     * @param mailSubject
     *            邮件主题
     * @param mailBody
     *            邮件正文
     * @param attachmentFiles
     *            附件
     * @return 发送结果
     * @throws UnsupportedEncodingException
     * @throws MessagingException
     * @throws TooManyAttachmentsException
     */
    public int sendMail(String to, String mailSubject, String mailBody, File... attachmentFiles)
            throws UnsupportedEncodingException, MessagingException, TooManyAttachmentsException {
        return sendMail(new String[] { to }, null, mailSubject, mailBody, defaultSignature, attachmentFiles);
    }

    /**
     * Each entry is split on addrSplitChar. With two or more parts, part 0 is the display name and
     * part 1 the address, and any further parts are dropped. One part is taken as a bare address.
     * A null array gives an empty result, and a null entry throws NullPointerException.
     */
    private InternetAddress[] convertToAddress(String[] text) throws AddressException, UnsupportedEncodingException {
        List<InternetAddress> list = new ArrayList<>();
        if (text != null) {
            for (String address : text) {
                // String.split drops trailing empty parts. So an empty entry still yields one
                // empty part, and that part then goes to InternetAddress.
                String[] nameAndAddress = address.split(addrSplitChar);
                if (nameAndAddress.length > 1) {
                    String toName = nameAndAddress[0];
                    String toAddress = nameAndAddress[1];
                    InternetAddress addr = new InternetAddress(toAddress);
                    addr.setPersonal(toName);
                    list.add(addr);
                } else if (nameAndAddress.length == 1) {
                    list.add(new InternetAddress(nameAndAddress[0]));
                }
            }
        }
        return list.toArray(new InternetAddress[0]);
    }

    /**
     * The multipart flag must be true for addAttachment to work on this message.
     */
    private int doSendMail(InternetAddress[] to, InternetAddress[] cc, String mailSubject, String mailBody,
            String signature, File... attachmentFiles) throws MessagingException, TooManyAttachmentsException, UnsupportedEncodingException {

        MimeMessage mimeMessage = javaMailSender.createMimeMessage();
        MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, true); // true = multipart
        String from = defalutSender;
        helper.setFrom(from);

        helper.setTo(to);
        helper.setSentDate(new Date());
        // Reply-To is always the default sender, so defalutSender must be a parseable address.
        helper.setReplyTo(new InternetAddress(from));
        if (cc != null && cc.length > 0) {
            helper.setCc(cc);
        }
        helper.setSubject(mailSubject);
        // 邮件签名
        if (signature != null) {
            // The signature is appended straight to the body with no separator, and the body is
            // sent as HTML. A null body plus a signature gives the text "null" followed by the
            // signature.
            mailBody += signature;
        }
        helper.setText(mailBody, true); // true = isHtml
        // 邮件中添加附件
        if (attachmentFiles != null && attachmentFiles.length > 0) {
            // The limit is checked only after the message is built, but before send. A rejected
            // message is therefore never sent.
            if (attachmentFiles.length > attachmentsLimit) {
                throw new TooManyAttachmentsException();
            }
            for (int i = 0; i < attachmentFiles.length; i++) {
                // Attachment names are MIME-encoded so non-ASCII file names stay readable.
                helper.addAttachment(MimeUtility.encodeText(attachmentFiles[i].getName()), attachmentFiles[i]);
            }

        }

        javaMailSender.send(mimeMessage);

        logger.info("Sent a Mail Reslut: [{}] ", mailSubject);
        // Any failure is thrown as an exception, so the only value returned is 1.
        return SUCCESS;
    }

    private final static int SUCCESS = 1;
}
