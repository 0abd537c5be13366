/*
 * Forwards to the set-up table maintenance page, giving it the content URL configured in
 * Env.SETUP_TREE_ENTRY_URL as the maintainContentURL request attribute.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetUpTableMaintainEntry extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		request.setAttribute("maintainContentURL", Env.SETUP_TREE_ENTRY_URL);
		// No request input is read, so every call yields the same forward and URL.
		return mapping.findForward("setup.table.maintain");
	}

}
