/*
 * Answers a work-day check for a date as XML. It reads the date, its format and a future-day flag
 * from the request, fills in a default format, passes them to XmlInfoDS and writes the returned
 * string unchanged.
 */
package com.ralvafen.foundation.app.xmlinfo.ctrl;

import com.ralvafen.foundation.app.xmlinfo.ds.XmlInfoDS;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * check if a date is work date. 
 */
public class CheckWorkDayAction extends GenericAction {
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.web.action.GenericAction
	 * #process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String dateValue = request.getParameter("dateValue");
		String format = request.getParameter("format");
		String futureDay = request.getParameter("futureDay");
		// The default is used only when the parameter is absent; an empty format is passed on as
		// is.
		if (format == null) {
			format = DateFormat.getDateDefaultFormat();
		}
		XmlInfoDS xmlInfoDS = new XmlInfoDS();
		// The content type is set before getWriter so that the writer encodes as UTF-8.
		response.setContentType("text/xml;charset=UTF-8");
		String codeValueInfo = xmlInfoDS.getCheckWorkDay(dateValue, format, StringUtils.toBoolean(futureDay)); 
		PrintWriter out = response.getWriter();
		out.println(codeValueInfo);
		// Returning null tells Struts not to forward, since the response is already written.
		return null;
	}
}
