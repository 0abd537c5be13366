/*
 * Struts form bean for the error-report mail that SendErrorInfoAction reads; that action replaces
 * the recipient fields and uses only the subject, body text and trace.
 */
package com.ralvafen.foundation.module.web.errinform;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * <p>Title: ErrorInfoMailForm </p>
 */


public class ErrorInfoMailForm extends GenericForm {

    /**
     * Recipient fields start null; SendErrorInfoAction sets the to-address to the administrator
     * address and cc to null, so values posted into these two do not reach the mail.
     */
    private String mailToAddress = null;
    private String ccAddress = null;
    private String mailSubject = null;
    private String errorInfo = null;
    /**
     * Expected to hold Base64 text, which the action decodes into a requestdump.xml attachment;
     * null or empty means no attachment.
     */
    private String requestTrace = null;

    /**
     * @return String
     */
    public String getCcAddress() {
        return ccAddress;
    }

    /**
     * @param cc String
     */
    public void setCcAddress(String cc) {
        ccAddress = cc;
    }

    /**
     * @return String
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * @param info String
     */
    public void setErrorInfo(String info) {
        errorInfo = info;
    }

    /**
     * @return String
     */
    public String getMailSubject() {
        return mailSubject;
    }

    /**
     * @param subject String
     */
    public void setMailSubject(String subject) {
        mailSubject = subject;
    }

    /**
     * @return String
     */
    public String getMailToAddress() {
        return mailToAddress;
    }

    /**
     * @param addr String
     */
    public void setMailToAddress(String addr) {
        mailToAddress = addr;
    }

    /**
     * @return String
     */
    public String getRequestTrace() {
        return requestTrace;
    }

    /**
     * @param dump String
     */
    public void setRequestTrace(String dump) {
        requestTrace = dump;
    }

}
