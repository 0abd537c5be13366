/*
 * Struts action that only forwards to "moduleAdmin", using neither the form nor the request.
 */
package com.ralvafen.foundation.app.tool.moduleadmin.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Module管理画面显示
 */
public class ModuleAdminAction extends GenericAction {

	public ActionForward process(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		// findForward returns null when no forward with this name is configured.
		return mapping.findForward("moduleAdmin"); 
	}
}
