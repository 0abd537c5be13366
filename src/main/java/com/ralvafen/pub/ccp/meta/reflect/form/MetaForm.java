/*
 * Adds a name, label and description to the three category levels held by CategoryForm; the
 * inherited getRealCategoryId still picks which level the form points at.
 */
package com.ralvafen.pub.ccp.meta.reflect.form;

/**
 * The category shown on the entity metadata page.
 */
public class MetaForm extends CategoryForm {

	private static final long serialVersionUID = 1L;

	private String name;
	private String label;
	private String description;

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
