package com.ralvafen.pub.fms.ratetable.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A display row built from one rate record. The key, the criteria lists and the result list are
 * filled separately, so callers keep their orders aligned with the form's columns.
 */
public class RateDataRow implements Serializable{
	
	private static final long serialVersionUID = 6234118857360612515L;
	
	/**
	 * Criteria of the rate data: the column values concatenated by '-'.
	 */
	private String key;
	/**
	 * Display values of the criteria columns.
	 */
	private List<String> columnValues = new ArrayList<String>();
	/**
	 * Value descriptions of the criteria columns.
	 */
	private List<String> valueDescs = new ArrayList<String>();
	/**
	 * The order corresponds to that in the form.
	 */
	private List<String> resultValues = new ArrayList<String>();
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * @return Returns the columnValues.
	 */
	public List<String> getColumnValues() {
		// Returns the live list, not a copy, so changes made by a caller show up in this row.
		return columnValues;
	}
	
	/**
	 * @param columnValue The column value to add.
	 */
	public void addColumnValue(String columnValue) {
		columnValues.add(columnValue);
	}
	
	/**
	 * @return Returns the valueDescs.
	 */
	public List<String> getValueDescs() {
		return valueDescs;
	}
	
	/**
	 * @param valueDesc The value desc to add.
	 */
	public void addValueDesc(String valueDesc) {
		valueDescs.add(valueDesc);
	}
	
	public void appendResultValue(String resultValue){
		resultValues.add(resultValue);
	}
	
	/**
	 * Results are kept in the order in which they were appended, and a null entry keeps a slot for
	 * a value that could not be converted.
	 */
	public Collection<String> getResultValues() {
		return resultValues;
	}
}
