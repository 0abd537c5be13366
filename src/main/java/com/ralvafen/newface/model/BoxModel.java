/*
 * Serializable bean for a box: header, id, collapse and expanded flags, and raw collections of
 * HTML snippets and tool buttons, each reached through a direct getter and setter.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class BoxModel implements Serializable{

	/**
	 * Both collections are raw and stored by reference, so element types are not checked.
	 */
	private Collection htmlSnippets;
	private Collection toolButtons;

	private String header;
	/**
	 * Boolean wrappers rather than primitives, so each flag has a third, null state until its
	 * setter runs.
	 */
	private Boolean collapse;
	private Boolean expanded;
	private String id;
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public Collection getHtmlSnippets() {
		return htmlSnippets;
	}
	public void setHtmlSnippets(Collection htmlSnippets) {
		this.htmlSnippets = htmlSnippets;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	public Boolean getCollapse() {
		return collapse;
	}
	public void setCollapse(Boolean collapse) {
		this.collapse = collapse;
	}
	public Boolean getExpanded() {
		return expanded;
	}
	public void setExpanded(Boolean expanded) {
		this.expanded = expanded;
	}
	public Collection getToolButtons() {
		return toolButtons;
	}
	public void setToolButtons(Collection toolButtons) {
		this.toolButtons = toolButtons;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
}
