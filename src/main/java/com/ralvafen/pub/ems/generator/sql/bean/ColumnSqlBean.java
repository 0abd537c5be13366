package com.ralvafen.pub.ems.generator.sql.bean;

/**
 * A column of a table in the DDL: its name, database type, default value, comment and whether
 * it is not null.
 */
public class ColumnSqlBean {

	/**
	 * Compared ignoring case in logicEquals, so "ID" and "id" name the same column.
	 */
	private String columnName;

	private String dbType;

	private String defaultValue;

	private String comment;

	/**
	 * Defaults to false, so a column is nullable until setNotNull(true) is called.
	 */
	private boolean notNull;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	/**
	 * True when the other column is the same column of the table: the same name and the same
	 * database type (both ignoring case). Comment, default and not-null do not count.
	 */
	public boolean logicEquals(ColumnSqlBean other) {
		if (other == null) {
			return false;
		}
		return equalsIgnoreCase(columnName, other.columnName) && equalsIgnoreCase(dbType, other.dbType);
	}

	/**
	 * Null-safe: two nulls count as equal, and null never equals a non-null name or type.
	 */
	private static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

}
