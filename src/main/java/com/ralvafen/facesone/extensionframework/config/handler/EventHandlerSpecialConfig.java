package com.ralvafen.facesone.extensionframework.config.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One special entry of an event handler: the implementation class, and the upper-cased lob,
 * product, program, state and endorsement sub-category codes it applies to (an empty list applies
 * to all).
 */
public class EventHandlerSpecialConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private String className;

	/**
	 * The lists are final and handed out by their getters, so they are filled by adding to the
	 * returned list. Matching compares against upper-cased arguments, so a lower-case entry never
	 * matches.
	 */
	private final List<String> lobCodeList = new ArrayList<String>();

	private final List<String> productCodeList = new ArrayList<String>();

	private final List<String> programIdList = new ArrayList<String>();

	private final List<String> stateIdList = new ArrayList<String>();

	private final List<String> endtSubCategoryList = new ArrayList<String>();

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<String> getLobCodeList() {
		return lobCodeList;
	}

	public List<String> getProductCodeList() {
		return productCodeList;
	}

	public List<String> getProgramIdList() {
		return programIdList;
	}

	public List<String> getStateIdList() {
		return stateIdList;
	}

	public List<String> getEndtSubCategoryList() {
		return endtSubCategoryList;
	}
}
