/*
 * Mutable bean for a category whose identity, description and short name are set independently;
 * all three start null and nothing here checks them.
 */
package com.ralvafen.pub.ccp.xms.impl.model;

import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.Identity;

/**
 * A category of extension resources (a metadata domain or module), named by its identity.
 */
public class DefaultCategory implements Category {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as the Identity interface, so any implementation can be set, and getName returns the
	 * same reference that was passed in.
	 */
	private Identity name = null;

	private String description = null;

	private String shortName = null;

	public Identity getName() {
		return name;
	}

	public void setName(Identity name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

}
