/*
 * Struts form bean that holds the uploaded spreadsheet file, which the rate table upload action
 * reads through getExcelFile.
 */
package com.ralvafen.insurance.ratetable.action;

import com.ralvafen.pub.framework.GenericForm;

import org.apache.struts.upload.FormFile;

public class UploadRatetableForm extends GenericForm{
	private static final long serialVersionUID = 1L;
	private FormFile excelFile;

	public FormFile getExcelFile() {
		return excelFile;
	}
	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}
}
