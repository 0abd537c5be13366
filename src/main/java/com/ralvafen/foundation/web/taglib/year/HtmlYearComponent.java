/*
 * Adds year bounds to the digit-string input as minValue and maxValue strings. Each comes from its
 * local field when that is not blank and otherwise from a value binding. Both go into the client
 * config map built by the parent class. The component names the YearField client class and the
 * year converter and validator ids, and only the two local fields are added to the saved state.
 */
package com.ralvafen.foundation.web.taglib.year;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlYearComponent extends HtmlDigitStringComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.YearComponent";

	private static final String YEAR_CONVERTER_ID = "yearConverter";

	private static final String YEAR_VALIDATOR_ID = "yearValidator";
	
	// Properties
	private String minValue;
	private String maxValue;

	/**
	 * @return the maxValue
	 */
	public String getMaxValue() {
		// Blank local values, not just null ones, fall through to the binding, so an empty
		// attribute string does not hide a bound value.
		if (StringUtils.isNotBlank(maxValue)) {
			return maxValue;
		}
		ValueBinding vb = getValueBinding("maxValue");
		return vb != null ? (String) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @return the minValue
	 */
	public String getMinValue() {
		if (StringUtils.isNotBlank(minValue)) {
			return minValue;
		}
		ValueBinding vb = getValueBinding("minValue");
		return vb != null ? (String) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param minValue
	 *            the minValue to set
	 */
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	@Override
	protected Map<String, Object> makeClientConfig() {
		Map<String, Object> config = super.makeClientConfig();
		String minValue = this.getMinValue();
		String maxValue = this.getMaxValue();

		// Both keys are always put, holding null when neither a local value nor a binding supplies
		// one.
		config.put("minValue", minValue);
		config.put("maxValue", maxValue);

		return config;
	}

	/**
	 * Save component state
	 * 
	 * @param facesContext
	 *            FacesContext
	 * @return Object
	 */
	public Object saveState(FacesContext facesContext) {

		// Slot order is super state, minValue, maxValue. restoreState reads the same indices, so
		// the two methods must change together.
		Object[] values = new Object[3];
		values[0] = super.saveState(facesContext);
		values[1] = minValue;
		values[2] = maxValue;

		return values;
	}

	/**
	 * Restore component state
	 * 
	 * @param facesContext
	 *            FacesContext
	 * @param object
	 *            Object
	 */
	public void restoreState(FacesContext facesContext, Object object) {
		Object[] values = (Object[]) object;
		super.restoreState(facesContext, values[0]);

		this.minValue = (String) values[1];
		this.maxValue = (String) values[2];
	}

	@Override
	public String getClientLibrarySource() {
		// Returns null rather than a library path of its own.
		return null;
	}

	@Override
	public String getClientComponentClassName() {
		return "YearField";
	}

	@Override
	public String getConverterId() {
		return YEAR_CONVERTER_ID;
	}

	@Override
	public String getValidatorId() {
		return YEAR_VALIDATOR_ID;
	}
}
