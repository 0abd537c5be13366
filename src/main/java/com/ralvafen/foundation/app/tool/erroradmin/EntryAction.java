/*
 * Entry point of the error administration tool. It reads nothing from the form or request and only
 * forwards to "error_admin".
 */
package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EntryAction extends GenericAction {

	public EntryAction() {
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward process(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		// The forward name must be defined in the Struts mapping, otherwise findForward returns
		// null.
		return mapping.findForward("error_admin");
	}

}
