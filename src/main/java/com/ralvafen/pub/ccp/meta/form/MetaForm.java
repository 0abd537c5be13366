/*
 * Form bean that adds name, label and description to the category fields inherited from
 * CategoryForm; the accessors store and return the values unchanged.
 */
package com.ralvafen.pub.ccp.meta.form;

import com.ralvafen.pub.ccp.meta.reflect.form.CategoryForm;

/**
 * The category shown on the metadata page.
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
