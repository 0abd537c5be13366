package com.ralvafen.pub.ems.generator.sql.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A module in the DDL: its name, the schema its tables belong to, and its tables.
 */
public class ModuleSqlBean {

	private String name;

	private String schemaName;

	/**
	 * Starts as an empty list, so getTables never returns null unless a setter passes null.
	 */
	private List<TableSqlBean> tables = new ArrayList<TableSqlBean>(0);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public List<TableSqlBean> getTables() {
		return tables;
	}

	public void setTables(List<TableSqlBean> tables) {
		this.tables = tables;
	}

	/**
	 * Same as setTables; exposes the list under the property name tableList too.
	 */
	public void setTableList(List<TableSqlBean> tables) {
		setTables(tables);
	}

}
