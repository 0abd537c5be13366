package com.ralvafen.pub.ems.generator.hbm.bean;

/**
 * The column a property is stored in: its name, database type, default value (as SQL), comment
 * and whether it is not null.
 */
public class FieldHbmBean {

	/**
	 * Stored as given. The bean does not check that the name, type or default is non-null or
	 * non-empty.
	 */
	private String name;
	private String dbType;
	/**
	 * SQL text, kept separately from the Java-side default held by PropertyHbmBean.
	 */
	private String defaultValue;
	private String comment;
	/**
	 * A primitive, so a new bean reads as nullable (false) until setNotNull is called.
	 */
	private boolean notNull;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public boolean getNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}
}
