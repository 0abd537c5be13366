package com.ralvafen.pub.ccp.meta.reflect.model;

/**
 * A Java class registered as a metadata entity; classId is the row key, dbId the key written
 * back after a save; domain, module and category are the parts of categoryId, filled for display.
 */
public class ReflectRegisterModel {

	private String classId;
	private String dbId;
	/**
	 * Also used to build request parameter names in registerEntity, for example "a.B_label".
	 */
	private String className;
	private String name;
	private String label;
	private String description;
	/**
	 * Set from the form's most specific filled level in both checkClass and registerEntity.
	 */
	private String categoryId;
	/**
	 * Display-only; registration uses categoryId, not these three fields.
	 */
	private String domain;
	private String module;
	private String category;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getDbId() {
		return dbId;
	}

	public void setDbId(String dbId) {
		this.dbId = dbId;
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
