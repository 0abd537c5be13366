/*
 * Holds the search fields and the page number of the import log query as a GenericForm. The
 * accessors store and return values unchanged.
 */
package com.ralvafen.tool.initdata.ui.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * the search fields of the import log query and the page shown
 */
public class QueryImportLogForm extends GenericForm {

	private String userName;
	private String fileName;
	/**
	 * The dates stay as Strings. No parsing or ordering check is done here, so a fromDate later
	 * than toDate is kept as given.
	 */
	private String fromDate;
	private String toDate;
	/**
	 * Each fuzzy field sits next to the exact field of the same name. Nothing here decides how the
	 * two are combined.
	 */
	private String userNameFuzzy;
	private String fileNameFuzzy;
	/**
	 * pageNo is a primitive int, so it reads 0 until set.
	 */
	private int pageNo;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getUserNameFuzzy() {
		return userNameFuzzy;
	}

	public void setUserNameFuzzy(String userNameFuzzy) {
		this.userNameFuzzy = userNameFuzzy;
	}

	public String getFileNameFuzzy() {
		return fileNameFuzzy;
	}

	public void setFileNameFuzzy(String fileNameFuzzy) {
		this.fileNameFuzzy = fileNameFuzzy;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
