/*
 * Serializable bean for one tab: a numeric id, a label and a message id, link target and click
 * handler text, a key, a selected flag and a raw collection of HTML snippets. Accessors are direct
 * field reads and writes with no checks.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TabModel implements Serializable{
	private int tabId;
	private String label;
	private String href;
	/**
	 * Written by setTabsTabKey, whose parameter is named tabKey; TabSetModel.selectedTabKey is a
	 * separate String, and nothing here links the two.
	 */
	private String tabsTabKey;
	private boolean selected;
	private String labelMsgId;
	
	/**
	 * Raw Collection kept by reference; it is null until setHtmlSnippets is called.
	 */
	private Collection htmlSnippets;
	private String onClick;

	public String getOnClick() {
		return onClick;
	}
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
	public Collection getHtmlSnippets() {
		return htmlSnippets;
	}
	public void setHtmlSnippets(Collection htmlSnippets) {
		this.htmlSnippets = htmlSnippets;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getTabId() {
		return tabId;
	}
	public void setTabId(int tabId) {
		this.tabId = tabId;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getTabsTabKey() {
		return tabsTabKey;
	}
	public void setTabsTabKey(String tabKey) {
		this.tabsTabKey = tabKey;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	public String getLabelMsgId() {
	    return labelMsgId;
	}
	public void setLabelMsgId(String labelMsgId) {
	    this.labelMsgId = labelMsgId;
	}
}
