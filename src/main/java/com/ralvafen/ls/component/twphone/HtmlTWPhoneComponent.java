/*
 * Holds the settings for a phone-number input split into three segments, each with its own min
 * length, max length, style and value, on top of the digit-string component it extends. Each
 * getter uses a non-blank locally set value first, then a value binding of the same name, then
 * null or, for the max lengths, a fixed default. saveState and restoreState carry the twelve
 * segment properties through the view state in a fixed slot order after the superclass state.
 * Construction registers a client script with the resource holder bean, and the overrides at the
 * end supply fixed validator, converter and client class identifiers.
 */
package com.ralvafen.ls.component.twphone;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 台灣電話元件(分三段展示電話號碼)
 * </p>
 */
public class HtmlTWPhoneComponent extends HtmlDigitStringComponent {
	
	public static final String COMPONENT_TYPE = "com.ralvafen.ls.component.twphone.HtmlTWPhoneComponent";
	
	public static final String VALIDATOR_ID = "twPhoneValidator";
	
	public static final String CONVERTER_ID = "twPhoneConverter";
	
	/**
	 * Fallback maxlength for each segment, returned by the max-length getters only when there is
	 * neither a non-blank local value nor a value binding; the min-length getters have no such
	 * fallback and return null.
	 */
	public static final String DEFAULT_FIRST_MAXLENGTH = "4";
	
	public static final String DEFAULT_SECOND_MAXLENGTH = "8";
	
	public static final String DEFAULT_THIRD_MAXLENGTH = "6";
	
	// ----------------component Properties---------------------//
	private String firstMinLength;
	
	/**
	 * These fields, from firstMinLength down, hold only values set through the setters or restored
	 * from state; a blank string counts as unset, because the getters then fall through to the
	 * value binding.
	 */
	private String firstMaxLength;
	
	private String secondMinLength;
	
	private String secondMaxLength;
	
	private String thirdMinLength;
	
	private String thirdMaxLength;
	
	private String firstStyle;
	
	private String secondStyle;
	
	private String thirdStyle;
	
	private String firstValue;
	
	private String secondValue;
	
	private String thirdValue;
	
	// -------------------------methods-----------------------------//
	
	public HtmlTWPhoneComponent() {

		// Each new instance looks up the resourceHolder bean and registers the phone script with
		// it; the result is cast and used directly, so that bean must resolve to a ResourceHolder
		// whenever the component is constructed.
		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");

		rh.addJsResource("/web/js/resource/widgets/phone/TWPhone.js");
	}

	@Override
	public Object saveState(FacesContext context) {

		// Slot 0 carries the superclass state and slots 1 to 12 the twelve segment properties;
		// restoreState reads the same indexes, so adding a property means enlarging the array and
		// extending both methods in the same order.
		Object[] values = new Object[13];

		values[0] = super.saveState(context);

		values[1] = firstMinLength;

		values[2] = firstMaxLength;

		values[3] = secondMinLength;

		values[4] = secondMaxLength;

		values[5] = thirdMinLength;

		values[6] = thirdMaxLength;

		values[7] = firstStyle;

		values[8] = secondStyle;
		
		values[9] = thirdStyle;
		
		values[10] = firstValue;
		
		values[11] = secondValue;
		
		values[12] = thirdValue;
		
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {

		// The state must be the 13-slot array built by saveState; each slot is cast back to String
		// by position.
		Object[] values = (Object[]) state;

		super.restoreState(context, values[0]);

		firstMinLength = (String) values[1];

		firstMaxLength = (String) values[2];

		secondMinLength = (String) values[3];

		secondMaxLength = (String) values[4];

		thirdMinLength = (String) values[5];

		thirdMaxLength = (String) values[6];
		
		firstStyle = (String) values[7];
		
		secondStyle = (String) values[8];
		
		thirdStyle = (String) values[9];
		
		firstValue = (String) values[10];
		
		secondValue = (String) values[11];
		
		thirdValue = (String) values[12];
	}

	public String getFirstMinLength() {

		if (StringUtils.isNotBlank(firstMinLength)) {

			return firstMinLength;
		}

		// No usable local value, so the binding registered under the same property name is
		// evaluated in the current FacesContext; with no binding the result is null. Every getter
		// below follows this order.
		ValueBinding vb = getValueBinding("firstMinLength");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setFirstMinLength(String firstMinLength) {

		this.firstMinLength = firstMinLength;
	}

	public String getFirstMaxLength() {

		if (StringUtils.isNotBlank(firstMaxLength)) {

			return firstMaxLength;
		}

		ValueBinding vb = getValueBinding("firstMaxLength");

		// Example: with no local value and no binding this returns "4"; a binding is used even
		// when it evaluates to null, so the default applies only when no binding exists at all.
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_FIRST_MAXLENGTH;
	}

	public void setFirstMaxLength(String firstMaxLength) {

		this.firstMaxLength = firstMaxLength;
	}

	public String getSecondMinLength() {

		if (StringUtils.isNotBlank(secondMinLength)) {

			return secondMinLength;
		}

		ValueBinding vb = getValueBinding("secondMinLength");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setSecondMinLength(String secondMinLength) {

		this.secondMinLength = secondMinLength;
	}

	public String getSecondMaxLength() {

		if (StringUtils.isNotBlank(secondMaxLength)) {

			return secondMaxLength;
		}

		ValueBinding vb = getValueBinding("secondMaxLength");

		// Same pattern as the first segment, defaulting to "8".
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_SECOND_MAXLENGTH;
	}

	public void setSecondMaxLength(String secondMaxLength) {

		this.secondMaxLength = secondMaxLength;
	}

	public String getThirdMinLength() {

		if (StringUtils.isNotBlank(thirdMinLength)) {

			return thirdMinLength;
		}

		ValueBinding vb = getValueBinding("thirdMinLength");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setThirdMinLength(String thirdMinLength) {

		this.thirdMinLength = thirdMinLength;
	}

	public String getThirdMaxLength() {

		if (StringUtils.isNotBlank(thirdMaxLength)) {

			return thirdMaxLength;
		}

		ValueBinding vb = getValueBinding("thirdMaxLength");

		// Same pattern, defaulting to "6".
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_THIRD_MAXLENGTH;
	}

	public void setThirdMaxLength(String thirdMaxLength) {

		this.thirdMaxLength = thirdMaxLength;
	}

	public String getFirstStyle() {

		if (StringUtils.isNotBlank(firstStyle)) {

			return firstStyle;
		}

		ValueBinding vb = getValueBinding("firstStyle");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setFirstStyle(String firstStyle) {

		this.firstStyle = firstStyle;
	}

	public String getSecondStyle() {

		if (StringUtils.isNotBlank(secondStyle)) {

			return secondStyle;
		}

		ValueBinding vb = getValueBinding("secondStyle");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setSecondStyle(String secondStyle) {

		this.secondStyle = secondStyle;
	}

	public String getThirdStyle() {

		if (StringUtils.isNotBlank(thirdStyle)) {

			return thirdStyle;
		}

		ValueBinding vb = getValueBinding("thirdStyle");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setThirdStyle(String thirdStyle) {

		this.thirdStyle = thirdStyle;
	}

	public String getFirstValue() {

		if (StringUtils.isNotBlank(firstValue)) {

			return firstValue;
		}

		ValueBinding vb = getValueBinding("firstValue");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setFirstValue(String firstValue) {

		this.firstValue = firstValue;
	}

	public String getSecondValue() {

		if (StringUtils.isNotBlank(secondValue)) {

			return secondValue;
		}

		ValueBinding vb = getValueBinding("secondValue");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setSecondValue(String secondValue) {

		this.secondValue = secondValue;
	}

	public String getThirdValue() {

		if (StringUtils.isNotBlank(thirdValue)) {

			return thirdValue;
		}

		ValueBinding vb = getValueBinding("thirdValue");

		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setThirdValue(String thirdValue) {

		this.thirdValue = thirdValue;
	}

	@Override
	public String getValidatorId() {

		return VALIDATOR_ID;
	}

	@Override
	public String getConverterId() {

		return CONVERTER_ID;
	}

	@Override
	public String getClientLibrarySource() {

		// Returns null for the client library source; the only script this class registers is the
		// one added in the constructor.
		return null;
	}

	@Override
	public String getClientComponentClassName() {

		// Client component class name; it matches the base name of the script file registered in
		// the constructor.
		return "TWPhone";
	}
}
