/*
 * Struts action that casts the submitted form to StatProfileForm and passes it to a new
 * QueryProfileDS's getDetailItems, together with the caller's session ID and remote address. It
 * stores the result as the "items" request attribute and forwards to "success". Any other form
 * type fails the cast with a ClassCastException.
 */
package com.ralvafen.foundation.app.profile.ctrl;

import com.ralvafen.foundation.app.profile.ds.QueryProfileDS;
import com.ralvafen.foundation.app.profile.formbean.StatProfileForm;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryProfileDetailAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		StatProfileForm statForm = (StatProfileForm) form;

		QueryProfileDS ds = new QueryProfileDS();
		request.setAttribute("items", ds.getDetailItems(statForm, request
				.getSession().getId(), request.getRemoteAddr()));

		return mapping.findForward("success");

	}

}
