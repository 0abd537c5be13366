/*
 * Struts action that returns the mapping's "target" forward. When that forward is a redirect, the
 * action rebuilds it so the current request parameters are carried into the query string of the
 * redirect URL.
 */
package com.ralvafen.pub.framework.actions;

import com.ralvafen.pub.framework.GenericAction;

import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PageForwardAction extends GenericAction {
		
	public ActionForward process(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		ActionForward target = mapping.findForward("target");
		
		// A forward that is not a redirect is returned unchanged, and the forwarded request keeps
		// its parameters.
		if (target.getRedirect()) {
		
			StringBuffer paramString = new StringBuffer();	
				
			Enumeration names = request.getParameterNames();
									
			String name = null;	
			String[] values = null;
							
			while (names.hasMoreElements()) {
										
				name = (String)names.nextElement();
									
				values = request.getParameterValues(name);
							
				// Parameters with no values are skipped and add nothing to the query string.
				if(values != null && values.length > 0) {
										
					// A multi-valued parameter is repeated once per value, for example a=1&a=2&.
					// Names and values are URL encoded as UTF-8.
					for (int i = 0; i < values.length; i++) {
										
						paramString.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(values[i], "UTF-8") + "&");				
					}
				}
			}
			
			// The "?" prefix is added only when at least one pair was written, so "a=1&" becomes
			// "?a=1&".
			if (!paramString.equals(null) && !paramString.toString().equals("")) {
				paramString = new StringBuffer("?").append(paramString);
			}
				
			// A new forward is built instead of changing the one from the mapping. For example,
			// target path /p.do with parameters a=1 and b="x y" gives /p.do?a=1&b=x+y.
			ActionForward newForward = new ActionForward();
			newForward.setContextRelative(false);
			newForward.setRedirect(true);
			// drop the trailing "&" when there are parameters
			newForward.setPath(target.getPath()
					+ (paramString.length() > 0 ? paramString.substring(0, paramString.length() -1) : ""));
			target = newForward;
				
		}
						
		return target;
		
	}

}
