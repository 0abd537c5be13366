package com.ralvafen.pub.ccp.meta.update.model;

/**
 * An entity (registered Java class) in an export file.
 */
public class EntityUpdateModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Class signature of the entity. On import the entity is registered under this class name.
	 */
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
