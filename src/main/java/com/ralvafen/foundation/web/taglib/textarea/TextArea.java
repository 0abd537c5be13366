/*
 * A text area input component that stores its rows, columns, minimum and maximum length with their
 * messages, a resizable flag and a special rule. Each getter returns the value set locally if
 * there is one and otherwise reads a value binding of the same name. saveState and restoreState
 * pack these fields into an array at fixed positions, with the superclass state in slot 0.
 * makeClientConfig adds the length settings and the special rule to the client-side config map.
 * TextAreaRenderer reads rows and cols when it writes the markup.
 */
package com.ralvafen.foundation.web.taglib.textarea;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class TextArea extends EBaoUIInputBase {
	/**
	 * Component type string for this component; the renderer type is set separately in the
	 * constructor.
	 */
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.textarea.TextArea";
	private String cols;

	private String rows;

	private String minLength;

	private String maxLength;

	private String minMessage;

	private String maxMessage;

	/**
	 * Kept as a Boolean so that null can mean "not set locally", which makes isResizable fall back
	 * to the binding.
	 */
	private Boolean resizable;

	// 特殊规则
	private Long specialRule;

	public static final String VALIDATOR_ID = "textAreaValidator";

	public static final String CONVERTER_ID = "textConverter";

	public static final boolean DEFAULT_RESIZABLE = false;

	/**
	 * Binding the renderer type here means every instance is drawn by TextAreaRenderer unless a
	 * caller changes it later.
	 */
	public TextArea() {
		setRendererType(TextAreaRenderer.RENDERER_TYPE);
	}

	/****************************************************************************************************
	 * 覆盖state相关方法
	 ****************************************************************************************************/

	public Object saveState(FacesContext context) {
		// 顺序必须与restore中一致
		Object[] values = new Object[10];
		// Slot 0 holds the superclass state and slots 1 to 8 hold this class's fields, so
		// restoreState must read the same indexes.
		values[0] = super.saveState(context);
		values[1] = rows;
		values[2] = cols;
		values[3] = minLength;
		values[4] = maxLength;
		values[5] = resizable;
		values[6] = specialRule;
		values[7] = minMessage;
		values[8] = maxMessage;
		return values;
	}

	/**
	 * The state must be the array built by saveState; each slot is cast to its field's type, so
	 * moving a slot in only one method gives a ClassCastException or swapped values.
	 */
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		// 顺序必须与save中一致
		super.restoreState(context, values[0]);
		this.rows = (String) values[1];
		this.cols = (String) values[2];
		this.minLength = (String) values[3];
		this.maxLength = (String) values[4];
		this.resizable = (Boolean) values[5];
		this.specialRule = (Long) values[6];
		this.minMessage = (String) values[7];
		this.maxMessage = (String) values[8];
	}

	/****************************************************************************************************
	 * 覆盖了attribute方法
	 ****************************************************************************************************/

	public Long getSpecialRule() {
		// Only null counts as unset here, unlike the String getters, which also treat blank text
		// as unset.
		if (null != specialRule) {
			return specialRule;
		} else {
			ValueBinding vb = getValueBinding("specialRule");
			return vb != null ? (Long) vb.getValue(getFacesContext()) : null;
		}
	}

	public void setSpecialRule(Long specialRule) {
		this.specialRule = specialRule;
	}

	public String getCols() {
		// A blank local value such as "" or "  " counts as unset, so setCols("") still lets a
		// "cols" binding supply the value; with neither set the result is null.
		if (StringUtils.isNotBlank(this.cols)) {
			return this.cols;
		} else {
			ValueBinding _vb = getValueBinding("cols");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}
	}

	public void setCols(String cols) {
		this.cols = cols;
	}

	public String getRows() {
		if (StringUtils.isNotBlank(this.rows)) {
			return this.rows;
		} else {
			ValueBinding _vb = getValueBinding("rows");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}

	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	public String getMinLength() {
		if (StringUtils.isNotBlank(this.minLength)) {
			return this.minLength;
		} else {
			ValueBinding _vb = getValueBinding("minLength");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getMaxLength() {
		if (StringUtils.isNotBlank(this.maxLength)) {
			return this.maxLength;
		} else {
			ValueBinding _vb = getValueBinding("maxLength");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}
	}

	public String getMaxMessage() {
		if (StringUtils.isNotBlank(this.maxMessage)) {
			return this.maxMessage;
		} else {
			ValueBinding _vb = getValueBinding("maxMessage");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}
	}

	public void setMaxMessage(String maxMessage) {
		this.maxMessage = maxMessage;
	}

	public String getMinMessage() {
		if (StringUtils.isNotBlank(this.minMessage)) {
			return this.minMessage;
		} else {
			ValueBinding _vb = getValueBinding("minMessage");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}
	}

	public void setMinMessage(String minMessage) {
		this.minMessage = minMessage;
	}

	/**
	 * Order of precedence: the local Boolean, then the "resizable" binding, then DEFAULT_RESIZABLE
	 * (false); after setResizable is called the binding is no longer read.
	 */
	public boolean isResizable() {
		if (null != this.resizable) {
			return this.resizable.booleanValue();
		} else {
			ValueBinding _vb = getValueBinding("resizable");
			Boolean v = _vb != null ? (Boolean) _vb.getValue(getFacesContext()) : null;
			return v != null ? v.booleanValue() : DEFAULT_RESIZABLE;
		}
	}

	public void setResizable(boolean resizable) {
		this.resizable = Boolean.valueOf(resizable);
	}

	/*
	 *  Client-side component 
	 */

	public String getClientLibrarySource() {
		// No separate script path is given for this component.
		return null;
	}

	public String getClientComponentClassName() {
		return "TextArea";
	}

	/**
	 * The config map starts from the superclass config, and this method adds the textarea-specific
	 * entries to it.
	 */
	protected Map<String, Object> makeClientConfig() {
		Map<String, Object> config = super.makeClientConfig();

		Long specialRule = this.getSpecialRule();
	    String minLength = this.getMinLength();
	    String minMessage = this.getMinMessage();
	    String maxLength = this.getMaxLength();
	    String maxMessage = this.getMaxMessage();

	    // specialRule is added only when it is non-null, but the four length and message entries
	    // are put even when their getters return null.
	    if (specialRule != null) {
	      config.put("specialRule", specialRule);
	    }
	    config.put("minLength", minLength);
	    config.put("minMessage", minMessage);
	    config.put("maxLength", maxLength);
	    config.put("maxMessage", maxMessage);

		return config;
	}

	/**
	 * 设置converter
	 */
	public String getConverterId() {
		// The converter and validator are looked up by these fixed ids.
		return CONVERTER_ID;
	}

	/**
	 * 设置本控件的validate id
	 */
	public String getValidatorId() {
		return VALIDATOR_ID;
	}
}
