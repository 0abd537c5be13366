package com.ralvafen.facesone.extensionframework.config.ui;

import com.ralvafen.facesone.extensionframework.config.handler.EventHandlerSpecialConfig;

/**
 * One special entry of a ui node: the page paths used in place of, before and after the default
 * one, for the codes it applies to (the code lists are those of an event handler entry).
 */
public class UISpecialConfig extends EventHandlerSpecialConfig {
	private static final long serialVersionUID = 1L;

	private String UIName;

	/**
	 * getPath in UIConfigManager reads path for pathType 1, beforePath for 2 and afterPath for 3.
	 * Only a null path falls back to the node's default.
	 */
	private String path;

	private String beforePath;

	private String afterPath;

	public String getUIName() {
		return UIName;
	}

	public void setUIName(String uIName) {
		UIName = uIName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getBeforePath() {
		return beforePath;
	}

	public void setBeforePath(String beforePath) {
		this.beforePath = beforePath;
	}

	public String getAfterPath() {
		return afterPath;
	}

	public void setAfterPath(String afterPath) {
		this.afterPath = afterPath;
	}
}
