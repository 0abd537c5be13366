package com.ralvafen.foundation.app.tool.erroradmin.formbean;

import com.ralvafen.foundation.module.web.base.GenericForm;

/** 
 * 功能说明：错误信息维护
 */
public class SaveFormBean extends GenericForm {
	
	/**
	 * 错误吗描述
	 */
	private String errorName; 
	/**
	 * 原因及处理方法
	 */
	private String causeDeal; 
	
	/**
	 * 错误编号
	 */
	private long errorTypeId;
	/**
	 * 错误分类Id
	 */
	private int  errorCateId;
	/**
	 * @return the errorName
	 */
	public String getErrorName() {
		// May be null when the form field was left empty; ErrorVO copies it as is.
		return errorName;
	}
	/**
	 * @param errorName the errorName to set
	 */
	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}
	/**
	 * @return the causeDeal
	 */
	public String getCauseDeal() {
		return causeDeal;
	}
	/**
	 * @param causeDeal the causeDeal to set
	 */
	public void setCauseDeal(String causeDeal) {
		this.causeDeal = causeDeal;
	}
	/**
	 * @return the errorTypeId
	 */
	public long getErrorTypeId() {
		return errorTypeId;
	}
	/**
	 * @param errorTypeId the errorTypeId to set
	 */
	public void setErrorTypeId(long errorTypeId) {
		this.errorTypeId = errorTypeId;
	}
	/**
	 * @return the errorCateId
	 */
	public int getErrorCateId() {
		return errorCateId;
	}
	/**
	 * @param errorCateId the errorCateId to set
	 */
	public void setErrorCateId(int errorCateId) {
		// ErrorVO splits this id by digit count: seven digits use one layout and anything else is
		// padded to five digits, so the number of digits matters here.
		this.errorCateId = errorCateId;
	}
	
	
	
	
}
