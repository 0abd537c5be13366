/*
 * Describes one table of an export data set and how its rows are deleted, updated and inserted on
 * import. It also holds the table's filter, its link to a master table, and the column lists for
 * ignored and user-id columns. The accessors store and return values without checks.
 */
package com.ralvafen.tool.initdata;

/**
 * one table of an export data set and how its rows are deleted, updated and inserted on import
 */
public class TableDef {

	private String tableName;
	/**
	 * All four operation flags are primitive, so each one reads false until set. A new TableDef
	 * therefore neither deletes, updates nor inserts.
	 */
	private boolean delete;
	private boolean useAdvancedDelete;
	private boolean update;
	private boolean insert;
	private String filterCondition;
	/**
	 * fkColumnToMaster and masterTable are separate fields. Nothing here requires one to be set
	 * when the other is.
	 */
	private String fkColumnToMaster;
	/**
	 * The ignored columns are held as one String. Any splitting of the list happens outside this
	 * class.
	 */
	private String ignoreColumns;
	private String masterTable;
	/**
	 * The user-id columns are also held as a single unsplit String.
	 */
	private String userIdColumns;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isUseAdvancedDelete() {
		return useAdvancedDelete;
	}

	public void setUseAdvancedDelete(boolean useAdvancedDelete) {
		this.useAdvancedDelete = useAdvancedDelete;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean isInsert() {
		return insert;
	}

	public void setInsert(boolean insert) {
		this.insert = insert;
	}

	public String getFilterCondition() {
		return filterCondition;
	}

	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}

	public String getFkColumnToMaster() {
		return fkColumnToMaster;
	}

	public void setFkColumnToMaster(String fkColumnToMaster) {
		this.fkColumnToMaster = fkColumnToMaster;
	}

	public String getIgnoreColumns() {
		return ignoreColumns;
	}

	public void setIgnoreColumns(String ignoreColumns) {
		this.ignoreColumns = ignoreColumns;
	}

	public String getMasterTable() {
		return masterTable;
	}

	public void setMasterTable(String masterTable) {
		this.masterTable = masterTable;
	}

	public String getUserIdColumns() {
		return userIdColumns;
	}

	public void setUserIdColumns(String userIdColumns) {
		this.userIdColumns = userIdColumns;
	}
}
