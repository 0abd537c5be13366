/*
 * Plain serializable bean of one registered class row: classId is its key, className the Java
 * class it stands for, and categoryId the category it is filed under. Values pass through the
 * accessors unchanged.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.pojo;

/**
 * Hibernate pojo of a Java class registered as a metadata entity (table T_CCP_META_REFLECT_CLASS).
 */
public class ReflectRegister implements java.io.Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the class keeps this
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private String classId;
	private String className;
	private String name;
	private String label;
	private String description;
	/**
	 * Category id as a plain string; nothing here checks that the category exists.
	 */
	private String categoryId;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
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

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
