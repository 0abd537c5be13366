/*
 * Holds the outcome of one display-item operation for an Ajax reply: a result and error message,
 * the item's group, grid row, column and span, its id, and an optional data type.
 * WebDesignUtil.getDisplayItemAjaxResponse reads these getters to write one displayItem XML
 * element per instance.
 */
package com.ralvafen.pub.wincony.designenv;

import java.io.Serializable;

public class DisplayItemAjaxModel implements Serializable{

	private String result;

	/**
	 * Starts empty rather than null, so the errorMsg attribute is written as an empty value when
	 * no error is set.
	 */
	private String errorMsg = "";

	private String groupId = "";

	private Integer row;

	private Integer col;

	private Long displayItemId;

	private Integer colSpan;
	
	/**
	 * When left null, the Ajax writer omits the dataType attribute entirely.
	 */
	private Long dataType;

	public Integer getCol() {
		return col;
	}

	public void setCol(Integer col) {
		this.col = col;
	}

	public Integer getColSpan() {
		return colSpan;
	}

	public void setColSpan(Integer colSpan) {
		this.colSpan = colSpan;
	}

	public Long getDisplayItemId() {
		return displayItemId;
	}

	public void setDisplayItemId(Long displayItemId) {
		this.displayItemId = displayItemId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Integer getRow() {
		return row;
	}

	public void setRow(Integer row) {
		this.row = row;
	}

	public Long getDataType() {
		return dataType;
	}

	public void setDataType(Long dataType) {
		this.dataType = dataType;
	}
	
}
