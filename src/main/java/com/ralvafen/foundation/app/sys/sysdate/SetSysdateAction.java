/*
 * Shows the set-date page without any other work: process only returns the SetSysdate forward,
 * which SaveSysdateAction also returns after saving.
 */
package com.ralvafen.foundation.app.sys.sysdate;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetSysdateAction extends GenericAction {
	private static String FORWARD_URL = "SetSysdate";
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {		
		return mapping.findForward(FORWARD_URL);
	}	
}
