package com.ralvafen.facesone.gen;

import java.io.Serializable;

/**
 * JavaBean for a section of a dynamic page, as the section service lists them: the page and
 * section it names, whose fields the dynamic page template shows section by section.
 */
public class UISection implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both names are plain properties with no checks, so either may be null when read back.
	 */
	private String pageName;

	private String sectionName;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
