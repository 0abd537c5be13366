/*
 * Carries the values that TableSQL's Velocity templates read as ctx: column and table names, where
 * and search clauses, company, language and org identifiers, lookup values, sort direction, and
 * the SQL rendered so far. TableSQL overwrites sql at each step of a template chain, and callers
 * set the other fields before rendering. clone gives a field-by-field copy.
 */
package com.ralvafen.foundation.module.util.i18n;

import java.util.List;

public class TableSQLContext {

	/**
	 * Output of the previous template in a TableSQL chain; it is null before the first template
	 * and replaced at every step.
	 */
	private String sql;
	private String idColumn;
	private String codeColumn;
	private String descColumn;
	private List<String> searchColumnList;
	private String orderColumn;
	private String tableName;
	private String whereClause;
	private String company;
	private String langId;
	private String descValue;
	private String codeValue;
	private String idValue;
	private String orderDir;
	private String searchClause;
	private String tableId;
	private String orgId;

	public String getIdColumn() {
		return idColumn;
	}

	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	public String getCodeColumn() {
		return codeColumn;
	}

	public void setCodeColumn(String codeColumn) {
		this.codeColumn = codeColumn;
	}

	public String getDescColumn() {
		return descColumn;
	}

	public void setDescColumn(String descColumn) {
		this.descColumn = descColumn;
	}

	public List<String> getSearchColumnList() {
		return searchColumnList;
	}

	public void setSearchColumnList(List<String> searchColumnList) {
		this.searchColumnList = searchColumnList;
	}

	public String getOrderColumn() {
		return orderColumn;
	}

	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getLangId() {
		return langId;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}

	public String getDescValue() {
		return descValue;
	}

	public void setDescValue(String descValue) {
		this.descValue = descValue;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getIdValue() {
		return idValue;
	}

	public void setIdValue(String idValue) {
		this.idValue = idValue;
	}

	public String getOrderDir() {
		return orderDir;
	}

	public void setOrderDir(String orderDir) {
		this.orderDir = orderDir;
	}

	/**
	 * Copies all seventeen fields through setters instead of calling Object.clone, so the class
	 * does not need Cloneable. The String fields are immutable, but searchColumnList is the same
	 * List object in both contexts, so changing its contents affects both. A copy lets a template
	 * chain change sql without touching the original context.
	 */
	@Override
	public TableSQLContext clone() {
		TableSQLContext other = new TableSQLContext();

		other.setCodeColumn(this.codeColumn);
		other.setCodeValue(this.codeValue);
		other.setCompany(this.company);
		other.setDescColumn(this.descColumn);
		other.setDescValue(this.descValue);
		other.setIdColumn(this.idColumn);
		other.setIdValue(this.idValue);
		other.setLangId(this.langId);
		other.setOrderColumn(this.orderColumn);
		other.setOrderDir(this.orderDir);
		other.setOrgId(this.orgId);
		other.setSearchClause(this.searchClause);
		other.setSearchColumnList(this.searchColumnList);
		other.setSql(this.sql);
		other.setTableId(this.tableId);
		other.setTableName(this.tableName);
		other.setWhereClause(this.whereClause);

		return other;

	}

	public String getSearchClause() {
		return searchClause;
	}

	public void setSearchClause(String searchClause) {
		this.searchClause = searchClause;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

}
