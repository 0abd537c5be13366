/*
 * Entry action that reads the "category" and "id" request parameters and stores the id as regionId
 * when category is "1", or as orgId otherwise. The category is stored as well before forwarding to
 * "success".
 */
package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EnterWorkdaysAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String category = request.getParameter("category");

		if ("1".equals(category)) { // region workday
			request.setAttribute("regionId", request.getParameter("id"));
		} else {
			request.setAttribute("orgId", request.getParameter("id"));
		}
		request.setAttribute("category", category);

		return mapping.findForward("success");
	}
}
