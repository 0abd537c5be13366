/*
 * Carries one uploaded file and an error message string, each with a plain getter and setter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.module.web.base.GenericForm;
import org.apache.struts.upload.FormFile;

/**
 * Form that uploads an authority-profile Excel file.
 */
public class AuthorityProfileUploadForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Struts binds this from a multipart request; it stays null until a file is bound.
	 */
	private FormFile fileUpload;
	private String errorMessage;

	public FormFile getFileUpload() {
		return fileUpload;
	}

	public void setFileUpload(FormFile fileUpload) {
		this.fileUpload = fileUpload;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
