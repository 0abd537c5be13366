/*
 * Holds the fields of one form group of the smart-form designer as a Struts ActionForm. Struts
 * sets them from request parameters, and the page reads them back. None of the setters validates
 * its value, and reset is not overridden.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import org.apache.struts.action.ActionForm;

/**
 * Form of the form-group page of the smart-form designer.
 */
public class WebformGroupForm extends ActionForm {

	/**
	 * The operation type is a free String. This class does not check it against any fixed set of
	 * values.
	 */
	private String oprType;
	private Long groupId;
	private String groupName;
	private String groupTitle;
	private Long smartFormId;
	private Integer width;
	private Integer height;
	/**
	 * The row and column counts are boxed and unchecked: null, zero or negative values are kept as
	 * given.
	 */
	private Integer rowNum;
	private Integer colNum;
	private Integer sequence;
	/**
	 * Both flags are primitive, so on a new form they read false until a parameter sets them.
	 */
	private boolean expanded;
	/**
	 * Because the field is named visible1, its bean property and its request parameter are both
	 * visible1.
	 */
	private boolean visible1;

	public String getOprType() {
		return oprType;
	}

	public void setOprType(String oprType) {
		this.oprType = oprType;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public Long getSmartFormId() {
		return smartFormId;
	}

	public void setSmartFormId(Long smartFormId) {
		this.smartFormId = smartFormId;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getRowNum() {
		return rowNum;
	}

	public void setRowNum(Integer rowNum) {
		this.rowNum = rowNum;
	}

	public Integer getColNum() {
		return colNum;
	}

	public void setColNum(Integer colNum) {
		this.colNum = colNum;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isVisible1() {
		return visible1;
	}

	public void setVisible1(boolean visible1) {
		this.visible1 = visible1;
	}

}
