/*
 * Mutable definition of a data set: a name, the tables to export and extra per-table filter
 * conditions. ExportAPI turns it into a temporary XML config file; both lists start empty, so a
 * new instance serializes with empty sections.
 */
package com.ralvafen.tool.initdata;

import java.util.ArrayList;

public class DataSetDef {

	private String dataSetName;

	private ArrayList<TableDef> tables = new ArrayList<TableDef>();

	private ArrayList<AddFilterConditionDef> addFilterConditions = new ArrayList<AddFilterConditionDef>();

	public String getDataSetName() {
		return dataSetName;
	}

	public void setDataSetName(String dataSetName) {
		this.dataSetName = dataSetName;
	}

	public ArrayList<TableDef> getTables() {
		return tables;
	}

	public void setTables(ArrayList<TableDef> tables) {
		this.tables = tables;
	}

	public ArrayList<AddFilterConditionDef> getAddFilterConditions() {
		return addFilterConditions;
	}

	public void setAddFilterConditions(
			ArrayList<AddFilterConditionDef> addFilterConditions) {
		this.addFilterConditions = addFilterConditions;
	}

}
