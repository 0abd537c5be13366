/*
 * Routes the XMS main and welcome pages and records the browser's size. The domain, module and
 * welcome handlers all forward to the same welcome page, and the default forwards to xmsMain.
 * setWindowSize stores the submitted height and width in the session, then redirects back to this
 * action.
 */
package com.ralvafen.pub.ccp.xms.management.action;

import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.ccp.util.DispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class XmsWebAction extends DispatchAction {

	public ActionForward viewDomain(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("welcomePage");
	}

	public ActionForward viewModule(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("welcomePage");
	}

	public ActionForward welcome(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("welcomePage");
	}

	public ActionForward setWindowSize(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String height = request.getParameter("XMS_TOTAL_HEIGHT");
		String width = request.getParameter("XMS_TOTAL_WIDTH");
		log.debug("XMS GET Browser height is " + height);
	    // parseInt throws NumberFormatException on a missing or non-numeric value, for example
	    // "768px", before anything is stored in the session.
	    Integer height2=	Integer.parseInt(height);
	    Integer width2= Integer.parseInt(width);
		request.getSession().setAttribute("XMS_TOTAL_HEIGHT", height2);
		request.getSession().setAttribute("XMS_TOTAL_WIDTH", width2);
		// A redirect rather than a forward sends the browser to a new request, with the URL passed
		// through WebUtil.addRequestToken; returning null stops Struts from also forwarding.
		response.sendRedirect(WebUtil.addRequestToken(
				"XmsWebAction.do", request));
		return null;
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("xmsMain");
	}

}
