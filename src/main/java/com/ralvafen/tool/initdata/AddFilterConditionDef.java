package com.ralvafen.tool.initdata;

/**
 * an extra filter condition on a table of an export data set
 */
public class AddFilterConditionDef {

	private String tableName;
	/**
	 * Written as an XML attribute by ExportAPI, where this value is escaped but the table name is
	 * not.
	 */
	private String filterCondition;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFilterCondition() {
		return filterCondition;
	}

	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}
}
