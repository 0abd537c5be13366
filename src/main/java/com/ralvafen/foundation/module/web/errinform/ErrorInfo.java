package com.ralvafen.foundation.module.web.errinform;

import java.io.Serializable;

/**
 * <p>Title: ErrorInfo </p>
 */


public class ErrorInfo implements Serializable{
	/**
	 * Error type markers compared by isAppException; only ERROR_TYPE_APP changes behaviour here,
	 * since LogErrorInfoImpl.log skips application errors.
	 */
	public static final String ERROR_TYPE_APP = "_app";
	public static final String ERROR_TYPE_SYS = "_sys";
	public static final String ERROR_TYPE_OTHERS = "_others";//others type Errors

    /**
     * All fields start as empty strings, so getters return null only if a setter has stored null.
     */
    private String errorId = "";
    private String errorIdMsg = "";
    private String mailToAddress = "";
    private String ccAddress = "";
    private String mailSubject = "";
    private String errorInfo = "";
    private String requestTrace = "";
    private String remark = "";
    private String langId = "";
    private String errorType = "";


    /**
     * Every field keeps its empty-string default until set; no field is filled in here.
     */
    public ErrorInfo() {}


    public String getErrorId(){
        return errorId;
    }

    /**
     * @param id String
     */
    public void setErrorId(String id){
        // LogErrorInfoImpl.setErrorInfo overwrites this with a timestamp-and-sequence id.
        errorId = id;
    }

    /**
     * @return String
     */
    public String getErrorIdMsg(){
        return errorIdMsg;
    }

    /**
     * @param msg String
     */
    public void setErrorIdMsg(String msg){
        errorIdMsg = msg;
    }

    /**
     * @return String
     */
    public String getCcAddress(){
        return this.ccAddress;
    }

    /**
     * @param ccAddress String
     */
    public void setCcAddress(String ccAddress){
        this.ccAddress = ccAddress;
    }

    /**
     * @return String
     */
    public String getErrorInfo(){
        return this.errorInfo;
    }

    /**
     * @param info String
     */
    public void setErrorInfo(String info){
        this.errorInfo = info;
    }

    /**
     * @return String
     */
    public String getMailSubject(){
        return this.mailSubject;
    }
    /**
     * @param subject String
     */
    public void setMailSubject(String subject){
        this.mailSubject = subject;
    }

    /**
     * @return String
     */
    public String getMailToAddress(){
        return mailToAddress;
    }

    /**
     * @param addr String
     */
    public void setMailToAddress(String addr){
        this.mailToAddress = addr;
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
        this.requestTrace = dump;
    }

    /**
     * @return String
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark String
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return String
     */
    public String getLangId() {
        return langId;
    }

    /**
     * @param langId String
     */
    public void setLangId(String langId) {
        this.langId = langId;
    }

    /**
     * @return String
     */
	public String getErrorType() {
		return errorType;
	}

	/**
	 * @param errorType String
	 */
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	/**
	 * isAppException
	 *
	 * @return boolean: whether the error type is an application error
	 */
	public boolean isAppException() {
		// Constant first, so a null errorType gives false instead of a NullPointerException.
		return ERROR_TYPE_APP.equals(this.errorType);
	}
}
