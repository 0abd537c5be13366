package com.ralvafen.pub.ccp.meta.reflect.form;

import com.ralvafen.pub.framework.GenericForm;

/**
 * A form that names a metadata category by its three levels: domain, module and category.
 */
public class CategoryForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Any of the three levels may be null.
	 */
	private String domain;

	private String module;

	private String category;

	/**
	 * The most specific level that is filled: a non-blank category wins, then a non-blank module,
	 * otherwise the domain as it is (it may be null or blank).
	 */
	public String getRealCategoryId() {
		// Example: category "  " and module "m1" give "m1". A filled value is returned untrimmed,
		// so " c " stays " c ".
		if (category != null && category.trim().length() > 0) {
			return category;
		}
		if (module != null && module.trim().length() > 0) {
			return module;
		}
		return domain;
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
