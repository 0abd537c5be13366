package com.ralvafen.pub.ems.generator.hbm.bean;

/**
 * An index of an entity: its name, whether it is unique, and its column names.
 */
public class IndexHbmBean {

	private String name;
	/**
	 * A primitive, so a new index reads as not unique until setUnique is called.
	 */
	private boolean unique;
	/**
	 * The array is stored and returned as it is, so callers share it with this bean.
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
