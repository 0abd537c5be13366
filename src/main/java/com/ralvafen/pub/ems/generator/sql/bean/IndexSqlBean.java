package com.ralvafen.pub.ems.generator.sql.bean;

/**
 * An index of a table in the DDL: its name, whether it is unique, and its columns.
 */
public class IndexSqlBean {

	private String name;
	private boolean unique;
	/**
	 * Null until set; the setter stores the caller's array, not a copy, so both share it.
	 */
	private String[] columnNames;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}
}
