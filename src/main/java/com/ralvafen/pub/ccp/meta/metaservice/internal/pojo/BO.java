/*
 * Plain serializable bean of one business object row. It points to its category and its entity
 * only through id strings, and nothing here checks those links or fills defaults.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.pojo;

/**
 * Hibernate pojo of a registered business object (table T_CCP_META_BO).
 */
public class BO implements java.io.Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the class keeps this
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Id of the owning category as a plain string rather than a mapped reference.
	 */
	private String categoryId;
	private String boName;
	private String entityId;
	private String label;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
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
