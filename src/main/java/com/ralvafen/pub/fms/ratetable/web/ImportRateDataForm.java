/*
 * Struts form bean for the import page, holding the uploaded Excel file and the expected result
 * columns. resultName and resultType are parallel arrays read by index up to resultCount, so each
 * needs at least resultCount entries. INFO_MSG is the request attribute key under which
 * ImportRateData stores its status message.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;

import org.apache.struts.upload.FormFile;

public class ImportRateDataForm extends GenericForm {
	private static final long serialVersionUID = 7339027852864342367L;

	private boolean submitData;

	private String ratetableName;

	private String[] resultName;

	private int[] resultType;

	private boolean[] resultNotNull;

	/**
	 * Number of results to read. It sizes the per-result arrays in ImportRateData, and every
	 * result name must appear in each imported sheet's header.
	 */
	private int resultCount;

	private FormFile excelFile;

	public static final String INFO_MSG = "com.ralvafen.pub.fms.ratetable.web.ImportRateDataForm";

	public ImportRateDataForm() {
	}

	public boolean isSubmitData() {
		return submitData;
	}

	public void setSubmitData(boolean submitData) {
		this.submitData = submitData;
	}

	public String getRatetableName() {
		return ratetableName;
	}

	public void setRatetableName(String ratetableName) {
		this.ratetableName = ratetableName;
	}

	public String[] getResultName() {
		return resultName;
	}

	public void setResultName(String[] resultName) {
		this.resultName = resultName;
	}

	public int[] getResultType() {
		return resultType;
	}

	public void setResultType(int[] resultType) {
		this.resultType = resultType;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public FormFile getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}

	public boolean[] getResultNotNull() {
		return resultNotNull;
	}

	public void setResultNotNull(boolean[] resultNotNull) {
		this.resultNotNull = resultNotNull;
	}
}
