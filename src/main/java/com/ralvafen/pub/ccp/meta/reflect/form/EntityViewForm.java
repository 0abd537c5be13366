/*
 * Adds the fields of one registered entity, and doIt, to the three category levels of
 * CategoryForm. All of them are set and read back unchanged, so any may be null.
 */
package com.ralvafen.pub.ccp.meta.reflect.form;

/**
 * Search criteria of the entity search, and the entity shown on the view page.
 */
public class EntityViewForm extends CategoryForm {

	/**
	 * Fixed serial version for serialized instances of this form.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String className;
	private String name;
	private String label;
	private String description;
	/**
	 * Kept exactly as the setter received it, with no parsing or allowed values.
	 */
	private String doIt;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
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

	public String getDoIt() {
		return doIt;
	}

	public void setDoIt(String doIt) {
		this.doIt = doIt;
	}
}
