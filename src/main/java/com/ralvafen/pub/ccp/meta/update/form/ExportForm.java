package com.ralvafen.pub.ccp.meta.update.form;

import com.ralvafen.pub.ccp.meta.form.BOForm;

/**
 * Search criteria and page of the BO export list, and the identifiers of the BOs selected for
 * export ("categoryId:bo.name").
 */
public class ExportForm extends BOForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 1. It is passed with pageSize straight to the BO search.
	 */
	private int pageNo = 1;

	private int pageSize = 20;

	/**
	 * Each entry has the form "categoryId:bo.name". Null means nothing is selected.
	 */
	private String[] selectedBOs;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String[] getSelectedBOs() {
		return selectedBOs;
	}

	public void setSelectedBOs(String[] selectedBOs) {
		this.selectedBOs = selectedBOs;
	}

}
