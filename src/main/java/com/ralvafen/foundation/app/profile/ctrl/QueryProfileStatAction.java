/*
 * Struts action that fills the "items" request attribute with QueryProfileDS.statDetailItems for
 * the submitted StatProfileForm, the caller's session ID and remote address, then forwards to
 * "success". A main method runs the same call outside a servlet container.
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

public class QueryProfileStatAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		StatProfileForm statForm = (StatProfileForm) form;

		QueryProfileDS ds = new QueryProfileDS();
		request.setAttribute("items", ds.statDetailItems(statForm, request.getSession().getId(), request.getRemoteAddr()));

		return mapping.findForward("success");

	}
	
	/**
	 * Runs the statistics query once from the command line with run ID -1 and null session and
	 * address, discarding the result.
	 */
	public static void main(String[] args) throws Exception {
		StatProfileForm statForm=new StatProfileForm();
		statForm.setRunID(-1L);
		
		QueryProfileDS ds = new QueryProfileDS();

		ds.statDetailItems(statForm, null, null);
	} 

}
