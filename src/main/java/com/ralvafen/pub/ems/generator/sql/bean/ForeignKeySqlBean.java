package com.ralvafen.pub.ems.generator.sql.bean;

import java.util.List;

/**
 * A foreign key of a table in the DDL: its name, its columns and the table it references.
 */
public class ForeignKeySqlBean {

	private String foreignKeyName;
	/**
	 * Null until set; the setter keeps the caller's list itself, so later changes to that list
	 * show here.
	 */
	private List<String> columns;
	private String referencedTableName;

	public String getForeignKeyName() {
		return foreignKeyName;
	}

	public void setForeignKeyName(String foreignKeyName) {
		this.foreignKeyName = foreignKeyName;
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public String getReferencedTableName() {
		return referencedTableName;
	}

	public void setReferencedTableName(String referencedTableName) {
		this.referencedTableName = referencedTableName;
	}
}
