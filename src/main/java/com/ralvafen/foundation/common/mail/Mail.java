package com.ralvafen.foundation.common.mail;

import com.ralvafen.foundation.core.logging.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.commons.mail.SimpleEmail;

/**
 * Mail封装
 */
public class Mail {

    /**
     * 支持以下功能和特性
     * <li>支持为消息体设置<b>javax.mail.Authenticator</b></li>
     * <li>支持为收件人或收件人列表设计名称<b>To:</b>、<b>Cc:</b>、<b>Bcc:</b></li>
     * <li>支持设置消息的authenticator、headers、charset、content、
     * contentType、debug(default false)、from施信人、<b>replyTo</b>回复些件人、
     * <b>subject</b>消息主旨、<b>to</b>收件人、cc抄送、bcc密送等属性</li>
     * <li>支持简单超文本消息、带附件超文本消息、简单文本消息组合邮件等形式的组合邮件</li>
     * <li>支持多组附件</li> <li>支持中文消息体及附件</li>
     * <p>
     * 使用方法
     * </p><pre>
     * try {
     * 	Mail mail = new Mail();
     * 	mail.setCharset(&quot;GB2312&quot;); // 设置字符集为GB2312为中文字符集做准备
     * 	mail.setFrom(&quot;zhangsan@corp.example&quot;, &quot;张三(发件人)&quot;);
     * 	mail.addTo(&quot;zhangsan@corp.example&quot;, &quot;zhangsan(收件人)&quot;);
     * 	mail.setSubject(&quot;附件测试&quot;);
     * 	mail.setHtmlMsg(&quot;&lt;html&gt;&lt;b&gt;&lt;h1&gt;It's a test mail.乱码测试&lt;/h1&gt;&lt;/b&gt;&lt;/html&gt;&quot;);
     * 	mail.addAttach(&quot;D:\\test.txt&quot;);
     * 	mail.addAttach(&quot;D:\\test.txt&quot;, &quot;乱码测试abc&quot;);
     * 	mail.addAttach(new File("D:\\test.txt"));
     * 	mail.addAttach(new File("D:\\test.txt"), &quot;test乱码&quot;);
     * 	mail.send();
     * } catch (Exception e) {
     * 	e.printStackTrace();
     * }
     * </pre>
     */
	private static Log logger = Log.getLogger(Mail.class);

	/**
	 * Set by setHtmlMsg and setMsg; send() reads it to build an HtmlEmail instead of a plain or
	 * multipart one.
	 */
	private boolean isHtmlMessage = false;

	/**
	 * Set by every addAttach overload; when false, a non-HTML message is sent as SimpleEmail and
	 * attachments are never read.
	 */
	private boolean hasAttachment = false;
	/** 是否为html邮件，false为纯文本 */
	public boolean getIsHtmlMessage() {
		return this.isHtmlMessage;
	}
	/** 是否包含附件 */
	public boolean getHasAttachment() {
		return this.hasAttachment;
	}

    private boolean debug = false;

    private Date sentDate;

    private Authenticator authenticator;

    /**
     * Placeholder default used whenever setHostName is not called.
     */
    private String hostName = "smtp.example";

    private String senderMail;
    	
    private String senderName;
    
    private ArrayList toList = new ArrayList();

    private ArrayList ccList = new ArrayList();

    private ArrayList bccList = new ArrayList();

    private ArrayList replyList = new ArrayList();

    private ArrayList attachList = new ArrayList();

    /**
     * files, fileNames, fileDescs and fileDispositions share the keys "0", "1", ... so attach()
     * can read them back in insertion order.
     */
    private HashMap fileNames = new HashMap();

    private HashMap files = new HashMap();

    private HashMap fileDescs = new HashMap();

    private HashMap fileDispositions = new HashMap();

    /**
     * Stays null until setHeaders or addHeader supplies a table; send() only passes headers when
     * it is non-null.
     */
    private Hashtable headers = null;

    /**
     * Enables or disables debug output of the mail session.
     * 
     * @param d
     *            true to enable debugging
     */
    public void setDebug(boolean d) {
        debug = d;
    }

    /**
     * Set the authentication information for the mail message.
     * 
     * @param userName
     *            The user name
     * @param password
     *            The user password
     */
    public void setAuthentication(String userName, String password) {
        Authenticator authenticator = new DefaultAuthenticator(userName,
            password);
        this.setAuthenticator(authenticator);
    }

    /**
     * Set the authenticator for the mail message.
     * 
     * @param authenticator
     */
    public void setAuthenticator(final Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * The character set of the message - null means use the system default
     * character set.
     */
    protected String charset = null;

    /**
     * Set the character set of the message.
     * 
     * @param charset
     *            String with the character set
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }
    
    
    private MimeMultipart emailBody = null;

    /**
     * Set a multipart object that will be the email body.
     * 
     * @param aMimeMultipart
     *            multipart object containing body parts of email
     */
    public void setContent(MimeMultipart aMimeMultipart) {
        this.emailBody = aMimeMultipart;
    }

    private Object content = null;

    private String contentType = null;

    /**
     * Set the message content and content type.<br>
     * If the contentType parameter contains charset as given below:<br>
     * <code><pre>
     *      text/html; charset=ISO-8859-1
     * </pre></code> The charset in the contentType will be used instead of the class
     * parameter charset.
     * 
     * @param aObject
     *            Object
     * @param aContentType
     *            String
     */
    public void setContent(Object aObject, String aContentType) {
        this.content = aObject;
        if (aContentType == null) {
            contentType = aContentType;
        } else {
            // Matches "; charset=" in any letter case; the offset found in the lower-cased copy is
            // also valid in the original string because only case changes.
            int charsetPos = aContentType.toLowerCase().indexOf("; charset=");
            // The test is > 0 rather than != -1 because a media type must come before the
            // parameter.
            if (charsetPos > 0) {
                this.contentType = aContentType;
                // Skips the 10 characters of "; charset=". For "text/html; charset=UTF-8" the
                // value starts at index 19 and the charset becomes "UTF-8".
                charsetPos += 10;
                int intCharsetEnd = aContentType.toLowerCase().indexOf(" ",
                    charsetPos);

                // Without a following space the charset runs to the end of the string.
                if (intCharsetEnd != -1) {
                    // When a charset is present, contentType keeps the whole value and
                    // this.charset is updated as well.
                    this.charset = aContentType.substring(charsetPos,
                        intCharsetEnd);
                } else {
                    this.charset = aContentType.substring(charsetPos);
                }
            } else {
                this.contentType = aContentType;
            }
        }
    }

    /**
     * Set the host name of the smtp host.
     * 
     * @param aHostName
     *            host name of the smtp host
     */
    public void setHostName(String aHostName) {
        this.hostName = aHostName;
    }

    public void setFrom(String email) {
    	setFrom(email, null);
    }

    public void setFrom(String email, String name) {
    	this.senderMail = email;
    	this.senderName = name;
    }

    public void addTo(String email) throws Exception {
        addTo(email, null);
    }

    public void addTo(String email, String name) throws Exception {
        // The name is encoded with the charset in effect now, so setCharset should be called
        // before adding recipients.
        toList.add(toInternetAddress(email, name, charset));
    }

    public static InternetAddress toInternetAddress(String email, String name)
            throws Exception {
        return toInternetAddress(email, name, null);
    }

    /**
     * Builds an address; a blank name falls back to the address itself.
     */
    public static InternetAddress toInternetAddress(String email, String name,
            String charset) throws Exception {
        InternetAddress ia = null;
        // A null or blank display name is replaced by the address itself, so the recipient always
        // shows a name.
        if (name == null || name.trim().equals("")) {
            name = email;
        }
        if (charset != null) {
            ia = new InternetAddress(email, name, charset);
        } else {
            ia = new InternetAddress(email, name);
        }
        return ia;
    }

    /**
     * Set a collection of to addresses
     * 
     * @param aCollection
     *            list of to addresses
     */
    public void setTo(Collection aCollection) {
        // Copies the caller's collection; later changes to it do not affect this message. The
        // elements should be InternetAddress like the ones addTo builds.
        toList = new ArrayList(aCollection);
    }

	public void addCc(String email) throws Exception {
		addCc(email, null);
	}

	public void addCc(String email, String name) throws Exception {
		ccList.add(toInternetAddress(email, name, charset));
	}

	/**
     * Set the cc address list
     * 
     * @param aCollection
     *            list of cc addresses
     */
    public void setCc(Collection aCollection) {
        ccList = new ArrayList(aCollection);
    }

	public void addBcc(String email) throws Exception {
		addBcc(email, null);
	}

	public void addBcc(String email, String name) throws Exception {
		bccList.add(toInternetAddress(email, name, charset));
	}

	/**
     * Set a collection of bcc addresses
     * 
     * @param aCollection
     *            list of bcc addresses
     */
    public void setBcc(Collection aCollection) {
        bccList = new ArrayList(aCollection);
    }

	public void addReplyTo(String email) throws Exception {
		addReplyTo(email, null);
	}

	public void addReplyTo(String email, String name) throws Exception {
		replyList.add(toInternetAddress(email, name, charset));
	}


    /**
     * Set the headers Hashtable to be used by the e-mail.
     * 
     * @param h
     *            Headers to be used for the e-mail
     */
    public void setHeaders(Hashtable h) {
        this.headers = h;
    }

    /**
     * Add a header to the current headers hashtable initializing the hashtable
     * if necessary.
     * 
     * @param name
     *            name of the header to add
     * @param value
     *            value of the header to add
     */
    public void addHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("name can not be null");
        }
        if (value == null) {
            throw new IllegalArgumentException("value can not be null");
        }
        if (headers == null) {
            headers = new Hashtable();
        }
        headers.put(name, value);
    }

    /**
     * The subject of the email.
     */
    private String subject = null;

    /**
     * Sets the subject of the email.
     * 
     * @param subject
     *            String with the subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Add an attachment to the email.
     */
    private void addAttach(EmailAttachment attachment) {
    	// Attachments that already carry a path go to attachList and are attached before the
    	// file-based ones.
    	hasAttachment = true;
        attachList.add(attachment);
    }

    /**
     * Add an attachment to the email.
     * 
     * @param attachPath
     *            包含文件路径
     */
    public void addAttach(String attachPath, String attachName) {
    	hasAttachment = true;
        // attachName must not be null, because checkAttachName calls indexOf on it.
        String attachmentName = checkAttachName(attachName);

        EmailAttachment attachment = new EmailAttachment();
        attachment.setPath(attachPath);
        attachment.setName(attachmentName);
        attachment.setDisposition(EmailAttachment.ATTACHMENT);
        addAttach(attachment);
    }

    /**
     * Add an attachment to the email.
     * 
     * @param attachPath
     *            包含文件路径
     */
    public void addAttach(String attachPath) {
    	hasAttachment = true;
        File file = new File(attachPath);
        addAttach(file);
    }

    /**
     * Add an attachment to the email.
     * 
     * @param attachFile
     *            附件
     */
    public void addAttach(File attachFile, String fileName) {
	    	hasAttachment = true;
        addAttach(attachFile, fileName, null, EmailAttachment.ATTACHMENT);
    }

    /**
     * Add an attachment to the email.
     * 
     * @param attachFile
     *            附件
     */
    public void addAttach(File attachFile) {
	    	hasAttachment = true;
        // Uses the file's own name, so illegal characters in it are logged but still pass through.
        addAttach(attachFile, attachFile.getName(), null,
            EmailAttachment.ATTACHMENT);
    }

    /**
     * Add an attachment to the email.
     * 
     * @param attachFile
     *            附件
     */
    public void addAttach(File attachFile, String fileName, String fileDesc) {
    	hasAttachment = true;
        addAttach(attachFile, fileName, fileDesc, EmailAttachment.ATTACHMENT);
    }

    /**
     * A file to be attached.
     */
    public void addAttach(File attachFile, String fileName, String fileDesc,
                          String disposition) {
        hasAttachment = true;
    		String attachFileName = checkAttachName(fileName);
        // The next key is the current map size, so keys stay contiguous from "0" as long as
        // nothing is removed.
        String mapPos = files.size() + "";
        files.put(mapPos, attachFile);
        fileNames.put(mapPos, attachFileName);
        fileDescs.put(mapPos, fileDesc);
        fileDispositions.put(mapPos, disposition);
    }

    private void attach(MultiPartEmail email) throws Exception {
        // used to attach all of the files to the message
        EmailAttachment attachment = null;
        for (int i = 0; i < this.attachList.size(); i++) {
            attachment = (EmailAttachment) attachList.get(i);
            email.attach(attachment);
        }
        File file = null;
        String fileName = null;
        String fileDesc = null;
        String disposition = null;
        for (int i = 0; i < this.files.size(); i++) {
            // Looks keys up by the loop index as a string; this depends on the contiguous keys
            // created in addAttach.
            file = (File) files.get(i + "");
            fileName = (String) fileNames.get(i + "");
            fileDesc = (String) fileDescs.get(i + "");
            disposition = (String) fileDispositions.get(i + "");
            email.attach(new FileDataSource(file), fileName, fileDesc,
                disposition);
        }
    }

    /**
     * The primary body part to the entire body.
     */
    private MimeBodyPart primaryBodyPart = null;

    /**
     * Returns the primary body part.
     * 
     * @return a MimeBodyPart object
     * @throws Exception
     */
    protected MimeBodyPart getPrimaryBodyPart() throws Exception {
        return this.primaryBodyPart;
    }

    /**
     * The plain text message, set by setTextMsg or setMsg.
     */
    private String text;

    /**
     * HTML message.
     */
    private String html;

    /**
     * Setter for text.
     * 
     * @param text The text string to set.
     */
    public void setTextMsg(String text) {
        this.text = text;
    }

    /**
     * Set the message and use it as the html body part.
     * 
     * @param html The HTML formatted string to set.
     */
    public void setHtmlMsg(String html) {
        isHtmlMessage = true;
        this.html = html;
    }

    public void setMsg(String msg) {
        this.setTextMsg(msg);
        // Sets both bodies; the HTML one wraps msg in <pre> without escaping, so markup in msg is
        // rendered. isHtmlMessage becomes true as a result.
        this.setHtmlMsg(new StringBuffer().append("<html><body><pre>").append(
            msg).append("</pre></body></html>").toString());
    }

    private String checkAttachName(String attachName) {
        // Names containing characters that Windows forbids in file names are only logged; they are
        // still encoded and used.
        if (attachName.indexOf("\\") != -1 || attachName.indexOf("/") != -1
                || attachName.indexOf(":") != -1
                || attachName.indexOf("*") != -1
                || attachName.indexOf("?") != -1
                || attachName.indexOf("\"") != -1
                || attachName.indexOf("<") != -1
                || attachName.indexOf(">") != -1
                || attachName.indexOf("|") != -1) {
        		logger.warn("\u6587\u4ef6\u540d\u4e0d\u80fd\u5305\u62ec\u4ee5\u4e0b\u5b57\ufffd?? \\/:*?\"<>! ");
        }
        String attachmentName = "";
        try {
            // RFC 2047 encoding lets non-ASCII names survive in mail headers. A null charset means
            // the platform default. If the charset is unsupported, the empty name returned here is
            // still used for the attachment.
            attachmentName = MimeUtility.encodeWord(attachName, charset, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return attachmentName;
    }

    /**
     * @throws Exception
     */
    public void send() throws Exception {
        Email email = null;

        // Chooses the message type: plain without attachments is SimpleEmail, plain with
        // attachments is MultiPartEmail, and anything marked HTML is HtmlEmail, whether or not it
        // has attachments.
        if (!this.isHtmlMessage) {
            if (!this.hasAttachment) {
                if (logger.isDebugEnabled()) {
                    logger.debug("a simple email");
                }
                email = new SimpleEmail();
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("a multipart email");
                }
                email = new MultiPartEmail();
                attach((MultiPartEmail) email);
            }
            // For non-HTML mail the text is the whole body; a null text is passed on unchanged.
            email.setMsg(this.text);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("a html email");
            }
            email = new HtmlEmail();
            HtmlEmail htmlEmail = (HtmlEmail) email;
            // add a plain text alternative only when text is set
            if (this.text != null && this.text.length() != 0) {
                htmlEmail.setTextMsg(this.text);
            }
            htmlEmail.setHtmlMsg(this.html);
            attach(htmlEmail);
        }
        email.setHostName(this.hostName);
        if (this.headers != null) {
            email.setHeaders(headers);
        }
        email.setFrom(this.senderMail, this.senderName);
        email.setAuthenticator(this.authenticator);
        email.setCharset(this.charset);
        // Only called with a non-null content; the emailBody multipart set below is applied
        // afterwards.
        if (this.content != null) {
            email.setContent(this.content, this.contentType);
        }
        email.setDebug(this.debug);
        email.setSentDate(this.sentDate);
        // Empty lists are skipped because commons-email rejects an empty address collection.
        if (bccList != null && !bccList.isEmpty()) {
            email.setBcc(bccList);
        }
        if (ccList != null && !ccList.isEmpty()) {
            email.setCc(ccList);
        }
        if (replyList != null && !replyList.isEmpty()) {
            email.setReplyTo(replyList);
        }
        // toList is skipped when empty, like cc and bcc.
        if (toList != null && !toList.isEmpty()) {
            email.setTo(toList);
        }
        email.setSubject(this.subject);
        // A multipart set through setContent(MimeMultipart) is applied last and replaces any body
        // built above.
        if (emailBody != null) {
            email.setContent(this.emailBody);
        }
        email.send();
    }

    /**
     * 邮件测试
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            Mail mail = new Mail();
            //为中文做准备
            mail.setCharset("GB2312");
            File file = new File("D:\\test.txt");
            mail.setFrom("zhangsan@corp.example", "\u5f20\u4e09(\u53d1\u4ef6\ufffd??)");
            mail.addTo("zhangsan@corp.example", "zhangsan(\u6536\u4ef6\ufffd??)");
            mail.setSubject("附件乱码测试");
            mail
                .setHtmlMsg("<html><b><h1>It's a test mail.乱码测试</h1></b></html>");
            mail.addAttach("D:\\test.txt", "乱码测试abc");
            mail.addAttach(file, "test乱码");
            mail.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
