package com.ralvafen.foundation.module.security;

import java.io.Serializable;

/**
 * A request to check: the url asked for and the module it is asked from.
 */
public class UrlPermission implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String url;

	private String moduleID;

	/**
	 * Values are fixed at construction and there are no setters, so a permission check sees the
	 * same url and module throughout.
	 */
	public UrlPermission(String name, String url, String moduleID) {
		this.name = name;
		this.url = url;
		this.moduleID = moduleID;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getModuleID() {
		return moduleID;
	}
}
