/*
 * Plain serializable bean of one category row. A category points to its parent through parentUri
 * and stores its level as the text in categoryLevel. The getters and setters pass values through
 * unchanged.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.pojo;

/**
 * Hibernate pojo of a metadata category: domain, module or category (table T_CCP_META_CATEGORY).
 */
public class Category implements java.io.Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the class keeps this
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String label;
	private String description;
	private String parentUri;
	/**
	 * Level kept as a string here, while the internal CategoryModel holds the CategoryLevel enum.
	 */
	private String categoryLevel;
	private String uri;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getParentUri() {
		return parentUri;
	}

	public void setParentUri(String parentUri) {
		this.parentUri = parentUri;
	}

	public String getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(String categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
