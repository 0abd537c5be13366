package com.ralvafen.foundation.web.taglib;

import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * Provide variables for jsp page bottom section
 * 
 *
 */
public interface PageBottomVariableProvider {

	/**
	 * return variables at page bottom is a Map<String, String>
	 * 
	 * @param facesContext
	 * @return The variables.
	 */
	public Map<String, String> getVariables(FacesContext facesContext);
}
