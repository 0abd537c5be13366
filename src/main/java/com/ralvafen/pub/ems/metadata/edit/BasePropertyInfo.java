/*
 * Serializable holder for the layer-specific description of one property: an id and name, its
 * BizType, display and description text, and its Java type as a string. The setters only store
 * values and fire no change events.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.BizType;

/**
 * The information of a property kept per layer (core or extension): id, name, business type,
 * display name, description and Java type.
 */
public class BasePropertyInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private BizType bizType;
	private String displayName;
	private String description;
	/**
	 * Kept as text, so nothing here checks that it names a loadable type.
	 */
	private String javaType;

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

	public BizType getBizType() {
		return bizType;
	}

	public void setBizType(BizType bizType) {
		this.bizType = bizType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}
}
