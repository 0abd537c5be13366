/*
 * Carries one category between the database layer and its callers as plain data: every field is
 * set and read through its own setter and getter, with no checks or defaults, so any field may be
 * null.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.model;

import com.ralvafen.pub.ccp.service.meta.CategoryLevel;

/**
 * A metadata category (domain, module or category) as read from the database.
 */
public class CategoryModel {

	private String id;
	private String name;
	private String label;
	private String description;
	private String parentUri;
	/**
	 * Typed with the CategoryLevel enum, while the Category pojo keeps its level as text in
	 * categoryLevel.
	 */
	private CategoryLevel level;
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

	public CategoryLevel getLevel() {
		return level;
	}

	public void setLevel(CategoryLevel level) {
		this.level = level;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
