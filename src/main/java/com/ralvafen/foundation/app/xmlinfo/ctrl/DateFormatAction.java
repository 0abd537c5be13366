/*
 * Formats a date for a locale and writes the XML returned by XmlInfoDS. The date, format and
 * locale parameters are passed through with no defaults, so an absent one arrives as null.
 */
package com.ralvafen.foundation.app.xmlinfo.ctrl;

import com.ralvafen.foundation.app.xmlinfo.ds.XmlInfoDS;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description: Date format Action for retrieving format date.
 */
public class DateFormatAction extends GenericAction {

    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
        throws Exception {
        String sDate = request.getParameter("sDate");
        String sFormat = request.getParameter("sFormat");
        String sLocale = request.getParameter("sLocale");
        XmlInfoDS xmlInfoDS = new XmlInfoDS();
        // This is set before getWriter so the writer uses UTF-8.
        response.setContentType("text/xml;charset=UTF-8");
        String xmlInfo = xmlInfoDS.getDateInfo(sDate, sFormat, sLocale);
        PrintWriter out = response.getWriter();
        out.println(xmlInfo);
        // Null means no Struts forward; the body is already complete.
        return null;
    }
}
