/*
 * Struts form bean that holds a page section name and type as plain strings;
 * PreviewPageSectionAction reads the name and sets it to an empty string when it fails its check.
 */
package com.ralvafen.pub.wincony.designenv.preview;

import org.apache.struts.action.ActionForm;

public class PreviewPageSectionForm extends ActionForm{
	/** section name */
	private String pageSectionName;
	
	/** section type */
	private String pageSectionType;

	public String getPageSectionName() {
		return pageSectionName;
	}

	public void setPageSectionName(String pageSectionName) {
		this.pageSectionName = pageSectionName;
	}

	public String getPageSectionType() {
		return pageSectionType;
	}

	public void setPageSectionType(String pageSectionType) {
		this.pageSectionType = pageSectionType;
	}
}
