package com.ralvafen.pub.ccp.meta.update.model;

/**
 * A metadata element carried by an export file: its row id, its metadata identifier, its
 * names and the identifier of the category it belongs to.
 */
public class BaseModel implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Database id. Only categories exported from a CategoryMetaImpl carry it; BOs and entities
	 * leave it unset.
	 */
	private String id;
	/**
	 * The key used to look the element up in the target environment.
	 */
	private String identifier;
	private String name;
	private String label;
	private String description;
	/**
	 * Stays null when the element has no category, as for a category without a parent.
	 */
	private String categoryId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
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
