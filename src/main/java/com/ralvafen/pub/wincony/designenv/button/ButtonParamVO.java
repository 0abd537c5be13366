/*
 * Serializable value object for one stored button parameter, holding its name and value with Long
 * ids.
 */
package com.ralvafen.pub.wincony.designenv.button;

import java.io.Serializable;

/**
 * A helper class to store one button parameter.
 */
public class ButtonParamVO implements Serializable {

	/**
	 * The ids are Long objects, so an unsaved parameter or an unset button reads as null, not 0.
	 */
	private Long buttonParameterId;
	private Long buttonId;
	private String name;
	private String value;

	public Long getButtonParameterId() {
		return buttonParameterId;
	}

	public void setButtonParameterId(Long buttonParameterId) {
		this.buttonParameterId = buttonParameterId;
	}

	public Long getButtonId() {
		return buttonId;
	}

	public void setButtonId(Long buttonId) {
		this.buttonId = buttonId;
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
