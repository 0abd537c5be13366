/*
 * Serializable value object that carries one form group's settings: links to a data model, a smart
 * form and its own page section, its sequence, an operation type, and its layout and display
 * values. Every field is a nullable wrapper type with a plain getter and setter, so a value that
 * was never set stays null rather than zero or false.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import java.io.Serializable;

/**
 * FormGroupVO value object
 */
public class FormGroupVO implements Serializable {
	
	/**
	 * These three ids tie the group to its data model, its owning smart form and its own page
	 * section, and each stays null until its setter is called.
	 */
	private Long dataModelId;
	private Long smartFormId;	
	private Long pageSectionId;
	private Integer sequence;
	
	private String oprType;
	
	private String name;
	private String title;
	private String alias;
	private Integer colNum;
	private Integer rowNum;
	private Integer width;
	private Integer height;
	/**
	 * These are Boolean objects, so callers must handle null as well as true and false before
	 * unboxing.
	 */
	private Boolean expanded;
	private Boolean visible;
	
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public Integer getColNum() {
		return colNum;
	}
	public void setColNum(Integer colNum) {
		this.colNum = colNum;
	}
	public Long getDataModelId() {
		return dataModelId;
	}
	public void setDataModelId(Long dataModelId) {
		this.dataModelId = dataModelId;
	}
	public Long getPageSectionId() {
		return pageSectionId;
	}
	/**
	 * The parameter is named groupId, but the value is stored in pageSectionId.
	 */
	public void setPageSectionId(Long groupId) {
		this.pageSectionId = groupId;
	}
	public String getName() {
		return name;
	}
	/**
	 * The parameter name differs from the field, but the value goes straight into name; setTitle
	 * below works the same way for title.
	 */
	public void setName(String groupName) {
		this.name = groupName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String groupTitle) {
		this.title = groupTitle;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public String getOprType() {
		return oprType;
	}
	public void setOprType(String oprType) {
		this.oprType = oprType;
	}
	public Integer getRowNum() {
		return rowNum;
	}
	public void setRowNum(Integer rowNum) {
		this.rowNum = rowNum;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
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
	public Boolean getExpanded() {
		return expanded;
	}
	public void setExpanded(Boolean expanded) {
		this.expanded = expanded;
	}
	public Boolean getVisible() {
		return visible;
	}
	public void setVisible(Boolean visible) {
		this.visible = visible;
	}
	
}
