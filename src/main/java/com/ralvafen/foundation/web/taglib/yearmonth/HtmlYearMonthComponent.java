package com.ralvafen.foundation.web.taglib.yearmonth;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * Year-month input; yearOnly restricts it to a year, and minDate and maxDate are string bounds.
 */
public class HtmlYearMonthComponent extends EBaoUIInputBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.YearMonthComponent";
	private static final String YEARMONTH_CONVERTER_ID = "yearMonthConverter";
	private static final String YEARMONTH_VALIDATOR_ID = "yearMonthValidator";
	// Properties
	private Boolean yearOnly;
	private String minDate;
	private String maxDate;

	/**
	 * @return the yearOnly
	 */
	public Boolean isYearOnly() {
		if (yearOnly != null) {
			return yearOnly;
		}
		ValueBinding vb = getValueBinding("yearOnly");
		// An unset property with no binding means false; a binding that yields null also
		// means false.
		return vb != null ? Boolean.TRUE.equals((Boolean) vb.getValue(getFacesContext()))
				: false;
	}

	/**
	 * @param yearOnly
	 *            the yearOnly to set
	 */
	public void setYearOnly(Boolean yearOnly) {
		this.yearOnly = yearOnly;
	}

	/**
	 * @return the minDate
	 */
	public String getMinDate() {
		if (StringUtils.isNotBlank(minDate)) {
			return minDate;
		}
		ValueBinding vb = getValueBinding("minDate");
		return vb != null ? (String) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param minDateTime
	 *            the minDate to set
	 */
	public void setMinDate(String minDateTime) {
		this.minDate = minDateTime;
	}

	/**
	 * @return the maxDate
	 */
	public String getMaxDate() {
		if (StringUtils.isNotBlank(maxDate)) {
			return maxDate;
		}
		ValueBinding vb = getValueBinding("maxDate");
		return vb != null ? (String) vb.getValue(getFacesContext())
				: null;
	}

	/**
	 * @param maxDate
	 *            the maxDate to set
	 */
	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	/**
	 * Save component state
	 * 
	 * @param facesContext
	 *            FacesContext
	 * @return Object
	 */
	public Object saveState(FacesContext facesContext) {
		Object[] values = new Object[4];
		values[0] = super.saveState(facesContext);
		values[1] = yearOnly;
		// Note maxDate comes before minDate here; restoreState must read the slots in the same
		// order.
		values[2] = maxDate;
		values[3] = minDate;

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

		this.yearOnly = ((Boolean) values[1]);
		this.maxDate = (String) values[2];
		this.minDate = (String) values[3];
	}

	public String getClientLibrarySource() {
		return null;
	}

	public String getClientComponentClassName() {
		return "YearMonthField";
	}

	/**
	 * yearOnly is only sent to the client when true; minDate and maxDate are not added here.
	 */
	protected Map<String, Object> makeClientConfig() {
		Map<String, Object> config = super.makeClientConfig();
		// isYearOnly never returns null, so unboxing here is safe.
		boolean yearOnly = isYearOnly();
		if (yearOnly) {
			config.put("yearOnly", yearOnly);
		}
		return config;
	}

	public String getConverterId() {
		return YEARMONTH_CONVERTER_ID;
	}

	public String getValidatorId() {
		return YEARMONTH_VALIDATOR_ID;
	}

}
