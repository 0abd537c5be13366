/*
 * Forwards every request straight to the InputSql forward without reading the form, the request or
 * the response.
 */
package com.ralvafen.foundation.app.tool.sqlexec;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InputSqlAction extends GenericAction {
	/**
	 * Forward name looked up in the action mapping, so it must match a forward configured for this
	 * action.
	 */
	private static String FORWARD_URL = "InputSql";
	
	public InputSqlAction(){
		
	}
	

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws GenericException {
		return mapping.findForward(FORWARD_URL);
	}

}
