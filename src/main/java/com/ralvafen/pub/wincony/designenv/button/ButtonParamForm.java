/*
 * Struts form bean for one button parameter. Every id arrives as text, so turning pageSectionId
 * and buttonParameterId into numbers is left to the code that reads them.
 */
package com.ralvafen.pub.wincony.designenv.button;

import org.apache.struts.action.ActionForm;

/**
 * Form of the button parameter page; pageSectionId is the id of the button.
 */
public class ButtonParamForm extends ActionForm {

	private String pageSectionId;
	/**
	 * Stays null until the request supplies it.
	 */
	private String buttonParameterId;
	private String name;
	private String value;

	public String getPageSectionId() {
		return pageSectionId;
	}

	public void setPageSectionId(String pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public String getButtonParameterId() {
		return buttonParameterId;
	}

	public void setButtonParameterId(String buttonParameterId) {
		this.buttonParameterId = buttonParameterId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
