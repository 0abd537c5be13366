package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.app.tool.paraadmin.formbean.SaveFormBean;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Shows the define-parameter page and passes the posted form back as action_form, so fields
 * already submitted appear again.
 */
public class NewParaWebAction extends GenericAction
{
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		SaveFormBean saveFormBean = (SaveFormBean) form;
		request.setAttribute("action_form", saveFormBean);
		return mapping.findForward("para_define");
	}
}
