package com.ralvafen.pub.ccp.meta.form;

import com.ralvafen.pub.ccp.meta.reflect.form.CategoryForm;

/**
 * A category to add under the selected one, or the category, BO or entity (id) to delete.
 */
public class MetaSaveForm extends CategoryForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Names the element to delete; name, label and description describe a category being added.
	 */
	private String id;
	private String name;
	private String label;
	private String description;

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
}
