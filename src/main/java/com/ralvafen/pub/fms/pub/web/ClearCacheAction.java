/*
 * Struts action that ignores the request and form and always sends the user on to the mapping's
 * "main" forward.
 */
package com.ralvafen.pub.fms.pub.web;

import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Forwards to the main page.
 */
public class ClearCacheAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping map, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	  throws Exception
	{
	  // The forward is looked up by name in the mapping this action is configured with.
	  return map.findForward("main");
	}
}
