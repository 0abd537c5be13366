/*
 * Struts action behind the run list. It casts the form to StatProfileForm and passes it, with the
 * current session ID and client address, to QueryProfileDS.getRunItems. It publishes the returned
 * collection as the "items" request attribute and forwards to "success". Asking for the session ID
 * creates a session if none exists yet.
 */
package com.ralvafen.foundation.app.profile.ctrl;

import com.ralvafen.foundation.app.profile.ds.QueryProfileDS;
import com.ralvafen.foundation.app.profile.formbean.StatProfileForm;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryProfileMainAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		StatProfileForm statForm = (StatProfileForm) form;

		QueryProfileDS ds = new QueryProfileDS();

		Collection items = ds.getRunItems(statForm, request.getSession().getId(), request.getRemoteAddr()); 

		request.setAttribute("items", items);

		return mapping.findForward("success");

	}

}
