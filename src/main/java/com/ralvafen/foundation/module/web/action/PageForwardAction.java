/*
 * Forwards to the mapping's "target". When that forward is a redirect, it copies every request
 * parameter into the redirect URL so the parameters reach the new request; otherwise it returns
 * the configured forward unchanged.
 */
package com.ralvafen.foundation.module.web.action;

import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PageForwardAction extends GenericAction {
	@Override
	public ActionForward process(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		ActionForward target = mapping.findForward("target");
		if (target.getRedirect()) {
			StringBuffer paramString = new StringBuffer();
			Enumeration names = request.getParameterNames();
			String name = null;
			String[] values = null;
			while (names.hasMoreElements()) {
				name = (String) names.nextElement();
				values = request.getParameterValues(name);
				if (values != null && values.length > 0) {
					// Each value becomes its own pair, with name and value URL-encoded as UTF-8,
					// so a=1 and b="x y" give "a=1&b=x+y&".
					for (int i = 0; i < values.length; i++)
						paramString.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(values[i], "UTF-8") + "&");
				}
			}
			// The '?' is added only when at least one pair was appended, so a request without
			// parameters redirects to the bare path.
			if (!paramString.toString().equals(""))
				paramString = new StringBuffer("?").append(paramString);
			ActionForward newForward = new ActionForward();
			newForward.setContextRelative(false);
			newForward.setRedirect(true);
			// drop the trailing '&' when parameters were appended
			newForward.setPath(target.getPath()
					+ (paramString.length() > 0 ? paramString.substring(0, paramString.length() - 1) : ""));
			target = newForward;
		}
		return target;
	}
}
