/*
 * Holds one data-model node's properties next to those of its business field type, as a Struts
 * ActionForm. Struts fills the fields through the setters from request parameters, and the page
 * reads them back through the getters. This class overrides neither validate nor reset, so values
 * are stored as given and stay as last set. The one primitive flag reads false until it is set,
 * while the boxed numeric fields read null.
 */
package com.ralvafen.pub.wincony.designenv.datamodel;

import org.apache.struts.action.ActionForm;

/**
 * Properties of one data-model node and of its business field type, shown by the node page;
 * bizType tells whether the node has a field type.
 */
public class DataModelNodeForm extends ActionForm {

	/**
	 * This id is a String, unlike the Long ids of the other forms, so the request text is stored
	 * without any number conversion.
	 */
	private String nodeId;
	/**
	 * On a form that is reused, a missing request parameter leaves the earlier value in place,
	 * because reset is not overridden.
	 */
	private boolean bizType;
	private Long nodeType;
	private String fieldName;
	private String fieldDisplayName;
	private String className;
	private String declareInClassName;
	private String tableName;
	private String tableColumnName;
	/**
	 * Precision and scale are stored independently, and no check ties scale to precision.
	 */
	private Integer dataPrecision;
	private Integer dataScale;
	/**
	 * The fields from here down describe the field type rather than the node. They sit next to the
	 * node fields, but nothing in this form relates the two groups.
	 */
	private String fieldTypeName;
	private String label;
	private Long dataType;
	private Long displayType;
	private Long format;
	private String codeTableName;
	/**
	 * The where clause is kept as raw text, exactly as it was submitted.
	 */
	private String whereClause;
	private String description;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public boolean isBizType() {
		return bizType;
	}

	public void setBizType(boolean bizType) {
		this.bizType = bizType;
	}

	public Long getNodeType() {
		return nodeType;
	}

	public void setNodeType(Long nodeType) {
		this.nodeType = nodeType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDisplayName() {
		return fieldDisplayName;
	}

	public void setFieldDisplayName(String fieldDisplayName) {
		this.fieldDisplayName = fieldDisplayName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDeclareInClassName() {
		return declareInClassName;
	}

	public void setDeclareInClassName(String declareInClassName) {
		this.declareInClassName = declareInClassName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableColumnName() {
		return tableColumnName;
	}

	public void setTableColumnName(String tableColumnName) {
		this.tableColumnName = tableColumnName;
	}

	public Integer getDataPrecision() {
		return dataPrecision;
	}

	public void setDataPrecision(Integer dataPrecision) {
		this.dataPrecision = dataPrecision;
	}

	public Integer getDataScale() {
		return dataScale;
	}

	public void setDataScale(Integer dataScale) {
		this.dataScale = dataScale;
	}

	public String getFieldTypeName() {
		return fieldTypeName;
	}

	public void setFieldTypeName(String fieldTypeName) {
		this.fieldTypeName = fieldTypeName;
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

	public Long getDisplayType() {
		return displayType;
	}

	public void setDisplayType(Long displayType) {
		this.displayType = displayType;
	}

	public Long getFormat() {
		return format;
	}

	public void setFormat(Long format) {
		this.format = format;
	}

	public String getCodeTableName() {
		return codeTableName;
	}

	public void setCodeTableName(String codeTableName) {
		this.codeTableName = codeTableName;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
