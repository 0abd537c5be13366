/*
 * Plain data of a category handed in to save or delete. Unlike the model read from the database,
 * its level is free text, so nothing here keeps it to one of the three levels.
 */
package com.ralvafen.pub.ccp.meta.model;

/**
 * A metadata category to save or delete; level is the text domain, module or category.
 */
public class CategoryModel {

	private String id;
	private String name;
	private String label;
	private String description;
	private String parentUri;
	/**
	 * Not checked against any list of allowed values; any string, null included, is kept as given.
	 */
	private String level;
	private String uri;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentUri() {
		return parentUri;
	}

	public void setParentUri(String parentUri) {
		this.parentUri = parentUri;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
