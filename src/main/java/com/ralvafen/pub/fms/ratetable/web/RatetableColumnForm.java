/*
 * Struts form bean that carries the fields of one rate-table column to and from the edit page.
 * Each getter returns exactly what its setter stored, with no validation or conversion between
 * related fields.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Display row of one column of the rate table being edited.
 */
public class RatetableColumnForm extends GenericForm {

	private String id;
	private String name;
	/**
	 * dataType is an int code kept beside the free-text typeName and typeFormat. Nothing here ties
	 * the code to the name, so any match between them depends on the code that sets them.
	 */
	private int dataType;
	private String typeName;
	private String typeFormat;
	private String mapColumn;
	/**
	 * scope, scopeType, beginColumn and endColumn are independent fields. The form does not clear
	 * the column bounds when scope is false.
	 */
	private boolean scope;
	private int scopeType;
	private String beginColumn;
	private String endColumn;
	private String desc;
	/**
	 * The booleans default to false and the ints to 0. A column that was never filled in therefore
	 * reads as not scope, not a real table and not a code column, with data type 0.
	 */
	private boolean realTable;
	private boolean code;
	private String codeTable;
	private String filterClause;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeFormat() {
		return typeFormat;
	}

	public void setTypeFormat(String typeFormat) {
		this.typeFormat = typeFormat;
	}

	public String getMapColumn() {
		return mapColumn;
	}

	public void setMapColumn(String mapColumn) {
		this.mapColumn = mapColumn;
	}

	public boolean isScope() {
		return scope;
	}

	public void setScope(boolean scope) {
		this.scope = scope;
	}

	public int getScopeType() {
		return scopeType;
	}

	public void setScopeType(int scopeType) {
		this.scopeType = scopeType;
	}

	public String getBeginColumn() {
		return beginColumn;
	}

	public void setBeginColumn(String beginColumn) {
		this.beginColumn = beginColumn;
	}

	public String getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(String endColumn) {
		this.endColumn = endColumn;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isRealTable() {
		return realTable;
	}

	public void setRealTable(boolean realTable) {
		this.realTable = realTable;
	}

	public boolean isCode() {
		return code;
	}

	public void setCode(boolean code) {
		this.code = code;
	}

	public String getCodeTable() {
		return codeTable;
	}

	public void setCodeTable(String codeTable) {
		this.codeTable = codeTable;
	}

	public String getFilterClause() {
		return filterClause;
	}

	public void setFilterClause(String filterClause) {
		this.filterClause = filterClause;
	}

}
