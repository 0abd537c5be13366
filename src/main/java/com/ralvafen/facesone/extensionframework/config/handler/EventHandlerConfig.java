/*
 * Serializable holder for one parsed handler node: its name, the class to use when no special
 * entry matches, and the special entries that EventHandlerConfigManager checks first.
 */
package com.ralvafen.facesone.extensionframework.config.handler;

import java.io.Serializable;
import java.util.List;

public class EventHandlerConfig implements Serializable{

	private static final long serialVersionUID = 6933223402103175648L;
	
	private String hanlderName;
	
	private String defaultClass;
	
	/**
	 * Kept in node order, and the first entry whose criteria all match wins, so more specific
	 * entries must come before broader ones.
	 */
	private List<EventHandlerSpecialConfig> specialList;

	
	public String getHanlderName() {
		return hanlderName;
	}

	public void setHanlderName(String hanlderName) {
		this.hanlderName = hanlderName;
	}

	public String getDefaultClass() {
		return defaultClass;
	}

	public void setDefaultClass(String defaultClass) {
		this.defaultClass = defaultClass;
	}

	public List<EventHandlerSpecialConfig> getSpecialList() {
		return specialList;
	}

	public void setSpecialList(List<EventHandlerSpecialConfig> specialList) {
		this.specialList = specialList;
	}

}
