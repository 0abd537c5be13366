package com.ralvafen.pub.ccp.meta.form;

import com.ralvafen.pub.ccp.meta.reflect.form.CategoryForm;

/**
 * Selects the category whose BO tree is loaded.
 */
public class TreeForm extends CategoryForm {

	/**
	 * No fields of its own; the selected category comes from CategoryForm.
	 */
	private static final long serialVersionUID = 1L;

}
