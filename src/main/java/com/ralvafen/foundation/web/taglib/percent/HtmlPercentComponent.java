/*
 * Specializes the number component for percentages. It keeps a symbol position that is either set
 * locally or read from a value binding, and saves and restores it after the parent's state. It
 * also fixes several number-field settings: right alignment, no grouping, and its own converter
 * and validator ids.
 */
package com.ralvafen.foundation.web.taglib.percent;

import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * com.ralvafen.foundation.web.taglib.percent
 * Used for Percent Component.
 *
 */
public class HtmlPercentComponent extends HtmlNumberComponent {
	
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.PercentComponent";
	private static final String PERCENT_CONVERTER_ID = "percentConverter";
	private static final String PERCENT_VALIDATOR_ID = "percentValidator";
	// 1: the percent symbol is displayed after the text
	private static final Integer DEFAULT_SYMBOL_POSITION = 1;
	/**
	 * Locally set position. When it is null, the getter falls back to the "symbolPosition" binding
	 * and then to the default of 1.
	 */
	private Integer symbolPosition;
	
	@Override
	public Object saveState(FacesContext context) {
		// Slot 0 holds the parent's state and slot 1 the local position; restoreState reads the
		// slots in this same order, so the two methods must change together.
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = symbolPosition;
		return values;
	}
	
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		this.symbolPosition = (Integer)values[1];
	}

	/**
	 * A non-null local value wins over the binding, so after setSymbolPosition is given a value,
	 * the binding is no longer consulted.
	 */
	public Integer getSymbolPosition() {
		if (symbolPosition != null){
			return symbolPosition;
		}
		ValueBinding vb = getValueBinding("symbolPosition");
		// A binding that evaluates to null falls back to the default.
		Integer value = vb != null ? ((Integer) vb.getValue(getFacesContext())) : null;
		return value != null ? value : DEFAULT_SYMBOL_POSITION;
	}

	public void setSymbolPosition(Integer symbolPosition) {
		this.symbolPosition = symbolPosition;
	}

	public String getClientLibrarySource() {
		return null;
	}

	public String getClientComponentClassName() {
		return "PercentField";
	}

	public boolean isRightTextAlign() {
		return true;
	}
	
	public boolean isEnableGrouping(){
		return false;
	}
	
	/**
	 * These overrides make percent input convert and validate under the "percentConverter" and
	 * "percentValidator" ids.
	 */
	public String getConverterId() {
		return PERCENT_CONVERTER_ID;
	}

	public String getValidatorId() {
		return PERCENT_VALIDATOR_ID;
	}

}
