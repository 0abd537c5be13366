package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;
import org.apache.struts.upload.FormFile;

/**
 * Struts form for importing an Excel file into a real rate table. With replace set, the rows
 * matching the filters (one per column, "min .. max" for scope columns) are deleted first.
 */
public class ImportRealDataForm extends GenericForm {

	private String submitType;
	private FormFile excelFile;
	private boolean replace;
	/**
	 * Entries line up with the table's columns by index, so the array has to follow the column
	 * order of the table being imported.
	 */
	private String[] filters;

	public String getSubmitType() {
		return submitType;
	}

	public void setSubmitType(String submitType) {
		this.submitType = submitType;
	}

	public FormFile getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}

	public boolean isReplace() {
		return replace;
	}

	public void setReplace(boolean replace) {
		this.replace = replace;
	}

	public String[] getFilters() {
		return filters;
	}

	public void setFilters(String[] filters) {
		this.filters = filters;
	}

}
