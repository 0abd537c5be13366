/*
 * Carries one business field type as a serializable bean. It holds the type's id, name, display
 * settings, data precision and scale, and its code-table and where-clause settings.
 * oldFieldTypeName travels with the current name so that the stored type can still be found after
 * a rename. The accessors store and return values with no checks.
 */
package com.ralvafen.pub.wincony.ui.dao;

import java.io.Serializable;

/**
 * Value object of a business field type (DtBizFieldType); oldFieldTypeName names the stored type
 * when it is renamed.
 */
public class DtBizFieldTypeVO implements Serializable {

	/**
	 * The id is boxed, so a value object that was never given an id reads null here.
	 */
	private Long fieldTypeId;
	private String fieldTypeName;
	private String oldFieldTypeName;
	private String label;
	/**
	 * format, displayType and dataType are Long codes here, matching DataModelNodeForm, while
	 * PageItemVO keeps its format as a String.
	 */
	private Long format;
	private Long displayType;
	private Long dataType;
	/**
	 * Precision and scale are set independently, and no check ties scale to precision.
	 */
	private Integer dataPrecision;
	private Integer dataScale;
	private String codeTableName;
	private String description;
	/**
	 * The where clause is held as raw text, with no parsing or checking.
	 */
	private String whereClause;

	public Long getFieldTypeId() {
		return fieldTypeId;
	}

	public void setFieldTypeId(Long fieldTypeId) {
		this.fieldTypeId = fieldTypeId;
	}

	public String getFieldTypeName() {
		return fieldTypeName;
	}

	public void setFieldTypeName(String fieldTypeName) {
		this.fieldTypeName = fieldTypeName;
	}

	public String getOldFieldTypeName() {
		return oldFieldTypeName;
	}

	public void setOldFieldTypeName(String oldFieldTypeName) {
		this.oldFieldTypeName = oldFieldTypeName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Long getFormat() {
		return format;
	}

	public void setFormat(Long format) {
		this.format = format;
	}

	public Long getDisplayType() {
		return displayType;
	}

	public void setDisplayType(Long displayType) {
		this.displayType = displayType;
	}

	public Long getDataType() {
		return dataType;
	}

	public void setDataType(Long dataType) {
		this.dataType = dataType;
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

	public String getCodeTableName() {
		return codeTableName;
	}

	public void setCodeTableName(String codeTableName) {
		this.codeTableName = codeTableName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

}
