/*
 * Serializable bean for a set of actions: a raw collection of cells, a decoration flag, an
 * alignment string and a page-specific flag, with direct accessors and a reflection-based
 * toString.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ActionSetModel implements Serializable{
	
	/**
	 * Stored and returned by reference, so the caller's collection is shared, not copied.
	 */
	private Collection cells;
	private boolean needDecorate;
	private String align;
	
	private boolean pageActionSet;//标记这个ActionSet是否是当前页面专用的
	
	public Collection getCells() {
		return cells;
	}
	public void setCells(Collection cells) {
		this.cells = cells;
	}
	public boolean isNeedDecorate() {
		return needDecorate;
	}
	public void setNeedDecorate(boolean needDecorate) {
		this.needDecorate = needDecorate;
	}
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	/**
	 * 标记这个ActionSet是否是当前页面专用的
	 */
	public boolean isPageActionSet() {
		return pageActionSet;
	}
	/**
	 * 标记这个ActionSet是否是当前页面专用的
	 */
	public void setPageActionSet(boolean pageActionSet) {
		this.pageActionSet = pageActionSet;
	}
    /**
     * The reflection output lists every field, the cells collection included.
     */
    public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
