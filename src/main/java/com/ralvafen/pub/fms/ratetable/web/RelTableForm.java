/*
 * Struts form bean that holds the state of the related-table page. The getters return what the
 * setters stored, and the form enforces no range on the paging or batch fields.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;
import org.apache.struts.upload.FormFile;

/**
 * Struts form for the related-table edit page: the action to run, paging of the found rate data
 * and the export batch chosen.
 */
public class RelTableForm extends GenericForm {

	private String actionType;
	private String ratetableCode;
	private FormFile excelFile;
	/**
	 * Paging starts at page 1 with 10 rows per page. A request that sends neither field still
	 * carries page 1 of size 10.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * totalCount, batchSize and batchNumber stay 0 until set.
	 */
	private int totalCount;
	private int batchSize;
	private int batchNumber;

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getRatetableCode() {
		return ratetableCode;
	}

	public void setRatetableCode(String ratetableCode) {
		this.ratetableCode = ratetableCode;
	}

	public FormFile getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}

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

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	public int getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(int batchNumber) {
		this.batchNumber = batchNumber;
	}

}
