/*
 * Serializable bean grouping a header, a numeric id, the key of the selected tab and a raw
 * collection of tabs, with direct accessors and a reflection-based toString.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TabSetModel implements Serializable{
	private String header;
	private int tabSetId;
	/**
	 * Not checked against the keys of the tabs collection, so it may name no tab at all.
	 */
	private String selectedTabKey;
	private Collection tabs;
	

	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public Collection getTabs() {
		return tabs;
	}
	public void setTabs(Collection tabs) {
		this.tabs = tabs;
	}

	public int getTabSetId() {
		return tabSetId;
	}
	public void setTabSetId(int tabSetId) {
		this.tabSetId = tabSetId;
	}
	public String getSelectedTabKey() {
		return selectedTabKey;
	}
	public void setSelectedTabKey(String selectedTabKey) {
		this.selectedTabKey = selectedTabKey;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
