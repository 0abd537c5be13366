/*
 * Serializable bean for one cell: column span, row span, a number and an HTML snippet string, with
 * direct accessors and a reflection-based toString.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class CellModel implements Serializable{

	/**
	 * Primitive ints, so an unset span or num reads as 0 rather than null.
	 */
	private int colspan;
	private int rowspan;
	private int num;
	private String htmlSnippet;
	
	public int getColspan() {
		return colspan;
	}
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
	public String getHtmlSnippet() {
		return htmlSnippet;
	}
	public void setHtmlSnippet(String htmlSnippet) {
		this.htmlSnippet = htmlSnippet;
	}
	public int getRowspan() {
		return rowspan;
	}
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
