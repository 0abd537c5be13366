package com.ralvafen.pub.ccp.meta.reflect.form;

/**
 * The Java class to register as an entity, and the category to register it under.
 */
public class EntityForm extends CategoryForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Fully qualified class name; addEntity resets it to null.
	 */
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
