package com.ralvafen.foundation.web.taglib.base;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * <p>
 * Title: PoJo Converter Interface
 * </p>
 * <p>
 * Description: Define the Interface for all those converters whose corresponding
 * JS library can be generated in client side automatically
 * </p>
 */
public interface ClientConverter {
	/**
	 * @param context of this web context
	 * @return package path of the native converter js library for client
	 *         <em>e.g. /js/converter_bankaccount.js</em>
	 */
	public String getClientLibrarySource(FacesContext context);

	/**
	 * Read at jsf_pageName_lang.js in the writeConverter method
	 * @param context
	 * @param field
	 * @return String
	 */
	public String getClientConverter(FacesContext context, UIComponent field);
}
