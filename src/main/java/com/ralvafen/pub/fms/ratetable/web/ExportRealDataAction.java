/*
 * Routes a Struts request by its submitType parameter: "export" copies the raw filter values into
 * a request attribute and forwards to download, and any other value builds condition filters for a
 * preview.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExportRealDataAction extends GenericAction {

	public final static String TYPE_KEY = "submitType";

	public final static String TYPE_VALUE = "export";

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String key = request.getParameter(TYPE_KEY);
		// Calling equals on the constant means a missing parameter (null) goes to preview.
		if (TYPE_VALUE.equals(key)) {
			request.setAttribute(ExportRealData.FILTER_KEY, request.getParameterValues(ExportRealData.FILTER_KEY));
			return mapping.findForward("download");
		}
		// The filters are set up on the request before forwarding to preview.
		new RealDataAction().buildConditionFilters(request);
		return mapping.findForward("preview");
	}

}
