/*
 * Plain bean for a registered business object with no logic of its own: each accessor reads or
 * writes one field. Nothing in this class derives or checks domain, module or category against
 * categoryId, so whoever fills the model sets them.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.model;

/**
 * A registered business object: its category, name, entity and labels; domain, module and
 * category are the parts of categoryId, filled for display.
 */
public class BOModel {

	private String boId;
	/**
	 * Identifies the category the object is filed under; the display fields below are not kept in
	 * step with it when it changes.
	 */
	private String categoryId;
	private String name;
	private String entityId;
	private String label;
	private String description;
	/**
	 * The three display parts start as null and stay so until they are set.
	 */
	private String domain;
	private String module;
	private String category;

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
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

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
