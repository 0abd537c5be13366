/*
 * Forwards every request straight to the para_admin mapping without reading the form or the
 * request, so no data is prepared for that page here.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EntryAction extends GenericAction
{
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{

		return mapping.findForward("para_admin");
	}
}
