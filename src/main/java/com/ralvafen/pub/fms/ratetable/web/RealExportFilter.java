package com.ralvafen.pub.fms.ratetable.web;

import java.util.ArrayList;
import java.util.List;

/**
 * The distinct values of one column of a real table, offered as filter options; a scope column
 * value is written as "min .. max".
 */
public class RealExportFilter {

	private String columnName;
	/**
	 * Starts as an empty list, so addValue works without setValues. setValues replaces the list
	 * itself.
	 */
	private List<String> values = new ArrayList<String>();

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	public void addValue(String value) {
		values.add(value);
	}

	public void addValue(String min, String max) {
		// A null bound prints as empty, so min "5" with no max gives "5 .. ".
		values.add((min == null ? "" : min) + " .. " + (max == null ? "" : max));
	}

}
