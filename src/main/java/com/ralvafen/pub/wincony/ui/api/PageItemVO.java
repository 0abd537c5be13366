/*
 * Describes one data item of a page section as a serializable bean. It holds the id of the model
 * node the item is bound to and the display details the item needs. All accessors store and return
 * values unchanged.
 */
package com.ralvafen.pub.wincony.ui.api;

import java.io.Serializable;

/**
 * One data item of a page section with the model node it is bound to.
 */
public class PageItemVO implements Serializable {

	private Long nodeId;
	private String className;
	/**
	 * This field is named declareInClass here, but declareInClassName in DataModelNodeForm, so
	 * copying properties by name will not carry it across.
	 */
	private String declareInClass;
	private String fieldName;
	private String label;
	private Long dataType;
	/**
	 * colspan is boxed, so null means the item has no span set.
	 */
	private Integer colspan;
	private String codeTableName;
	private String valueType;
	/**
	 * The format is a String here, while DataModelNodeForm and DtBizFieldTypeVO hold it as a Long.
	 */
	private String format;

	public Long getNodeId() {
		return nodeId;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDeclareInClass() {
		return declareInClass;
	}

	public void setDeclareInClass(String declareInClass) {
		this.declareInClass = declareInClass;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Long getDataType() {
		return dataType;
	}

	public void setDataType(Long dataType) {
		this.dataType = dataType;
	}

	public Integer getColspan() {
		return colspan;
	}

	public void setColspan(Integer colspan) {
		this.colspan = colspan;
	}

	public String getCodeTableName() {
		return codeTableName;
	}

	public void setCodeTableName(String codeTableName) {
		this.codeTableName = codeTableName;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

}
