package com.ralvafen.foundation.web.taglib.base;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * <p>
 * Title: Validation Interface
 * </p>
 * <p>
 * Description: Define the Interface for all those validators whose corresponding
 * JS library can be generated in client side automatically
 * </p>
 */
public interface ClientValidator {
	/**
	 * @param context of this web context
	 * @return package path of the native validator js library for client
	 */
	public String getClientLibrarySource(FacesContext context);

	/**
	 * Read at jsf_pageName_lang.js in the writeValidator method
	 * @param context
	 * @param field
	 * @return String
	 */
	public String getClientValidation(FacesContext context, UIComponent field);
}
