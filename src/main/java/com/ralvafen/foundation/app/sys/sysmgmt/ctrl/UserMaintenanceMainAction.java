/*
 * Prepares the user search page without running a search: it only exposes the organization and
 * department filter clauses and forwards to the search view.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Entry action of the user maintenance; prepares the search page.
 */
public class UserMaintenanceMainAction extends GenericAction {

	public UserMaintenanceMainAction() {
		super();
	}

	public ActionForward process(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		// Uses the same attribute names UserSearchAction sets, so the page renders its filters the
		// same way before and after a search.
		request.setAttribute("search.orgwc", OrgDeptUtils.getOrgWhereClause());
		request.setAttribute("auth.deptwc", OrgDeptUtils
				.getDeptOrgWhereClause());
		return mapping.findForward("search");
	}
}
