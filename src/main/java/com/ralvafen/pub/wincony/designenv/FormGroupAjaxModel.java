/*
 * Serializable holder of one formGroup's outcome in the ajax reply. It does no formatting of its
 * own.
 */
package com.ralvafen.pub.wincony.designenv;

import java.io.Serializable;

/**
 * Value holder for one formGroup element in the ajax reply built by
 * WebDesignUtil.getFormGroupAjaxResponse.
 */
public class FormGroupAjaxModel implements Serializable {

	private String updateType;
	private String result;
	/**
	 * Starts as an empty string rather than null, so a model that was never given an error still
	 * yields text when read.
	 */
	private String errorMsg = "";
	private Long formGroupId;

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Long getFormGroupId() {
		return formGroupId;
	}

	public void setFormGroupId(Long formGroupId) {
		this.formGroupId = formGroupId;
	}

}
