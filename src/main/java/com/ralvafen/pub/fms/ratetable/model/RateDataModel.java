package com.ralvafen.pub.fms.ratetable.model;

import com.ralvafen.pub.fms.ratetable.ColumnValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one exported row: its column values, the result values and their display values.
 */
public class RateDataModel implements Serializable{

	private static final long serialVersionUID = -9118271051850697890L;
	/**
	 * Result values are read by position, one for each result of the rate table.
	 */
	private List<String> resultValues = new ArrayList<String>(10);
	/**
	 * @return the resultValues
	 */
	public List<String> getResultValues() {
		return resultValues;
	}

	/**
	 * @param resultValue the result value to add
	 */
	public void  addResultValue(String resultValue) {
		this.resultValues.add(resultValue);
	}
	

	
	/**
	 * Display values sit in a separate list from result values and keep the order they were added
	 * in.
	 */
	private List<String> displayValues = new ArrayList<String>();

	/**
	 * @return the displayValues
	 */
	public List<String> getDisplayValues() {
		return displayValues;
	}

	/**
	 * @param displayValue the display value to add
	 */
	public void addDisplayValues(String displayValue) {
		this.displayValues.add(displayValue);
	}
	
	private String columnValue;

	/**
	 * @return the columnValue
	 */
	public String getColumnValue() {
		return columnValue;
	}

	/**
	 * @param columnValue the columnValue to set
	 */
	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}
	
	private List<ColumnValue> columnValues = new ArrayList<ColumnValue>();

	/**
	 * @return the columnValues
	 */
	public List<ColumnValue> getColumnValues() {
		return columnValues;
	}

	/**
	 * @param columnValues the columnValues to set
	 */
	public void setColumnValues(List<ColumnValue> columnValues) {
		// Replaces the list reference itself, so later adds go into the caller's list.
		this.columnValues = columnValues;
	}
	
	/**
	 * add column value to column value list
	 */
	public void addColumnValue(ColumnValue columnValue) {
		// Column values must be added in column order, since the export writes them by their
		// position in this list.
		this.columnValues.add(columnValue);
	}
}
