/*
 * Routes the start of user creation by the form's user type: type 1 goes to "create-emp", and any
 * other number goes to "create-other".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserCreateMainAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		OUserForm oForm = (OUserForm) form;
		String userType = oForm.getUserType();
		// A null or non-numeric user type throws NumberFormatException instead of reaching either
		// forward.
		switch (Integer.parseInt(userType)) {
		case 1:
			return mapping.findForward("create-emp");
		default:
			return mapping.findForward("create-other");
		}
	}
}
