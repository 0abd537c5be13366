/*
 * Serializable bean for a grid: column and row counts, a default column count, a read-mode flag
 * and a raw collection of rows, with direct accessors and a reflection-based toString.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class GridModel implements Serializable{

	/**
	 * The three int counts are set independently; nothing here ties them to the size of rows or to
	 * each other.
	 */
	private int colNum;
	private int rowNum;
	private boolean readMode;
	private Collection rows;
	private int defaultColNum;
	
	public int getColNum() {
		return colNum;
	}
	public void setColNum(int colNum) {
		this.colNum = colNum;
	}
	public Collection getRows() {
		return rows;
	}
	public void setRows(Collection rows) {
		this.rows = rows;
	}
	public int getRowNum() {
		return rowNum;
	}
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}
	public boolean isReadMode() {
		return readMode;
	}
	public void setReadMode(boolean readMode) {
		this.readMode = readMode;
	}
	public int getDefaultColNum() {
		return defaultColNum;
	}
	public void setDefaultColNum(int defaultColNum) {
		this.defaultColNum = defaultColNum;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
