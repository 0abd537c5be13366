/*
 * Fetches an i18n message by strid in the caller's language and writes it as XML. The language is
 * taken from the request, not from a parameter.
 */
package com.ralvafen.foundation.app.xmlinfo.ctrl;

import com.ralvafen.foundation.app.xmlinfo.ds.XmlInfoDS;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description: String Resource Action for retrieving i18n message
 *
 */
public class StrResAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		String strID = request.getParameter("strid");
		String langID = MultiLangUtils.getLanguageId(request);
		XmlInfoDS xmlInfoDS = new XmlInfoDS();
		// The content type comes before getWriter so that the UTF-8 charset takes effect.
		response.setContentType("text/xml;charset=UTF-8");
		String xmlInfo = xmlInfoDS.getI18nMSG(strID,langID);
		PrintWriter out = response.getWriter();
		out.println(xmlInfo);
		return null;
	}


}
