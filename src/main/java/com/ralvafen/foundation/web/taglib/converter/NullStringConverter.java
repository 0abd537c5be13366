package com.ralvafen.foundation.web.taglib.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.apache.commons.lang.StringUtils;

/**
 * Converter of the email field ("nullStringConverter"): the text as typed, a blank field as null.
 */
public class NullStringConverter implements Converter {

	/**
	 * Whitespace-only input becomes null. Any other text is kept untrimmed.
	 */
	public Object getAsObject(FacesContext context, UIComponent component, String value) throws ConverterException {
		return StringUtils.isBlank(value) ? null : value;
	}

	/**
	 * A null model value renders as an empty string rather than null.
	 */
	public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
		return value == null ? "" : value.toString();
	}
}
