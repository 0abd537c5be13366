/*
 * Converts between date text in an HtmlTWDateComponent and java.util.Date values, with the
 * component doing the actual parsing and rendering. getAsObject validates the bound property type
 * and treats input equal to the configured date pattern as empty. On a parse failure it reports
 * the expected format, adding the component's time format when one is set. getAsString renders
 * Dates through the component, passes String values through and uses toString for other types. For
 * a null value it falls back to the component's default value, with "TODAY" meaning the current
 * user's local time.
 */
package com.ralvafen.ls.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;
import com.ralvafen.foundation.web.taglib.converter.ConverterHelper;
import com.ralvafen.ls.component.twdate.HtmlTWDateComponent;

import java.text.MessageFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class TWDateConverter implements Converter {

	
	private void checkValidType(Class type, String expression) {
		
		// Date and Object are the only property types accepted; anything else fails with a message
		// naming the expression and the type.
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
		
		// Blank input or a missing "value" binding yields null without a type check.
		if (StringUtils.isNotBlank(value)) {
			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				
				Class type = valueBinding.getType(facesContext);
				String expression = valueBinding.getExpressionString();

				checkValidType(type, expression);
				
				// A submitted value equal to the format pattern, compared ignoring case, is the
				// placeholder of an unfilled field.
				String formatter = SystemParameterManager.getInstance().getDateFormatter();
				if (value.equalsIgnoreCase(formatter)) {
					return null;
				}

				// Casting here means this converter fails on any component that is not an
				// HtmlTWDateComponent.
				HtmlTWDateComponent dateComponent = ((HtmlTWDateComponent)component);

				try{
					// Any exception thrown by the component's conversion is caught below and
					// replaced by a localized ConverterException.
					return dateComponent.convertRepDate2Date(value);
				}
				catch(Exception e)
				{
					String format = SystemParameterManager.getInstance().getDateFormatter();

					// With a time format set, the message shows the date pattern and the time
					// pattern joined by one space, so the user sees the full expected layout.
					String timeFormat = dateComponent.getTimeFormat();
					if (timeFormat != null){
						format = format + " " + dateComponent.getTimeFormat();
					}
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
		
		// The cast runs before the value is inspected, so the component type is required even for
		// null values.
		HtmlTWDateComponent dateComponent = ((HtmlTWDateComponent)component);

		if (value != null) {
		    // A String value is returned unchanged, without parsing or reformatting, and values
		    // that are neither String nor Date fall back to toString.
		    if (value instanceof String) {
		        return (String)value;
		    } else if (value instanceof Date) {
		        Date date = (Date)value;
		        return dateComponent.convertDate2RepDate((Date)value);
		    } else {
		        return value.toString();
		    }
		} else {
			// Only a null value reaches the component's configured default.
			String defaultValue = ConverterHelper.getDefaultValue(component);
			
			if (StringUtils.isNotBlank(defaultValue)) {
				Date date = null;
				//special value. include "TODAY"
				if ("TODAY".equalsIgnoreCase(defaultValue.trim())){	//now date
	                date = JSFHelper.getCurrentUserLocalTime();
				} else {
					try{
						// An unparseable default is swallowed and null is passed to the component.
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
     * MessageFormat substitutes the expected format into the localized the.invalid.date text.
     */
    protected String getErrorMessage(String value) {
        return MessageFormat.format(JSFHelper.getResource("the.invalid.date"),value);
    }
}
