/*
 * Serializable holder for one parsed ui node: its name, its default page path, and special entries
 * that each carry their own paths and match criteria.
 */
package com.ralvafen.facesone.extensionframework.config.ui;

import java.io.Serializable;
import java.util.List;

public class UIConfig implements Serializable{

	private static final long serialVersionUID = -5347321591205738001L;
	
	private String UIName;
	
	/**
	 * UIConfigManager returns this only for path type 1, when no matching special entry supplies a
	 * path.
	 */
	private String defaultPath;
	
	private List<UISpecialConfig> specialList;

	
	public String getUIName() {
		return UIName;
	}

	public void setUIName(String uIName) {
		UIName = uIName;
	}

	public String getDefaultPath() {
		return defaultPath;
	}

	public void setDefaultPath(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	public List<UISpecialConfig> getSpecialList() {
		return specialList;
	}

	public void setSpecialList(List<UISpecialConfig> specialList) {
		this.specialList = specialList;
	}

}
