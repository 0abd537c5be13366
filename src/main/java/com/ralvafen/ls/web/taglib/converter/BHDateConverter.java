/*
 * Converts between date text typed into an HtmlBHDateComponent and java.util.Date values, with the
 * component itself doing the actual text-to-date and date-to-text work. getAsObject checks the
 * bound property type and treats input equal to the configured date format pattern as no date. It
 * turns any parse failure into a localized error that names that pattern. getAsString renders a
 * non-null Date through the component; for null it falls back to the component's default value,
 * where "TODAY" means the current user's local time.
 */
package com.ralvafen.ls.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;
import com.ralvafen.foundation.web.taglib.converter.ConverterHelper;
import com.ralvafen.ls.component.bhdate.HtmlBHDateComponent;

import java.text.MessageFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class BHDateConverter implements Converter {

	
	/**
	 * Only Date or Object property types pass; any other type raises a ConverterException naming
	 * the binding expression and the actual type.
	 */
	private void checkValidType(Class type, String expression) {
		if (!Date.class.equals(type) && !Object.class.equals(type)) {
			String strMessage = "The property type of " + expression
					+ " must be Date, but it was " + type;
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	
	public Object getAsObject(FacesContext facesContext, UIComponent component,
			String value) throws ConverterException {

		// Blank input, or a component without a "value" binding, converts to null with no type
		// check.
		if (StringUtils.isNotBlank(value)) {
			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				Class type = valueBinding.getType(facesContext);
				String expression = valueBinding.getExpressionString();
				checkValidType(type, expression);
				// The pattern is compared ignoring case, so submitting the pattern text itself
				// counts as an empty field.
				String formatter = SystemParameterManager.getInstance().getDateFormatter();
				if (value.equalsIgnoreCase(formatter)) {//没有填写日期，返回null
					return null;
				}
				// This cast fails with a ClassCastException on any component that is not an
				// HtmlBHDateComponent.
				HtmlBHDateComponent dateComponent = ((HtmlBHDateComponent)component);
				try{
					return dateComponent.convertRepDate2Date(value);
				} catch(Exception e) {
					// Any exception from the component's parse, not only a format mismatch,
					// becomes a ConverterException carrying the expected pattern.
					String format = SystemParameterManager.getInstance().getDateFormatter();
					FacesMessage errorMessage = new FacesMessage(
							FacesMessage.SEVERITY_ERROR, getErrorMessage(format), "");
					throw new ConverterException(errorMessage);
				}
			}
		}
		return null;
	}

	
	public String getAsString(FacesContext facesContext, UIComponent component,
			Object value) throws ConverterException {
		// The cast happens before the null check, so even null values require an
		// HtmlBHDateComponent.
		HtmlBHDateComponent dateComponent = ((HtmlBHDateComponent)component);
		if (value != null) {
			return dateComponent.convertDate2RepDate((Date)value);
		} else {
			String defaultValue = ConverterHelper.getDefaultValue(component);
			if (StringUtils.isNotBlank(defaultValue)) {
				Date date = null;
				if ("TODAY".equalsIgnoreCase(defaultValue.trim())){
	                date = JSFHelper.getCurrentUserLocalTime();
				} else {
					try{
						// A default that the default date formatter cannot parse is silently
						// ignored, and date stays null when passed to the component.
						date = UICDateTimeUtils.getDEFAULT_DATE_FORMATER().parse(defaultValue.trim());
					} catch (Exception e){}
				}
				return dateComponent.convertDate2RepDate(date);
			} else {
				return null;
			}
		}
	}

    /**
     * Fills the given format into the localized the.invalid.date pattern via MessageFormat.
     */
    protected String getErrorMessage(String value) {
        return MessageFormat.format(JSFHelper.getResource("the.invalid.date"),value);
    }
}
