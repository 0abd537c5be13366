/*
 * Looks up code values or code descriptions for a table and returns the result as XML. Table name,
 * where clause, params and sensitive type arrive encrypted and are decrypted with CryptoWeb
 * against the request. code_id and orgId are used as sent, and the language comes from the
 * request. sAction selects which XmlInfoDS lookup runs.
 */
package com.ralvafen.foundation.app.xmlinfo.ctrl;

import com.ralvafen.foundation.app.xmlinfo.ds.XmlInfoDS;
import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * code action for retrieving code value and code desc
 *
 */
public class CodeAction extends GenericAction {
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{

        String tableName = request.getParameter("table_name");
        tableName = CryptoWeb.decrypt(tableName, request);
        String whereClause = request.getParameter("where_clause");
        whereClause = CryptoWeb.decrypt(whereClause, request);
        String codeId = request.getParameter("code_id");
        String params = request.getParameter("params");
        
        String orgId = request.getParameter("orgId");
        String sensitiveType = request.getParameter("sensitiveType");
        sensitiveType = CryptoWeb.decrypt(sensitiveType, request);
        
        params = CryptoWeb.decrypt(params, request);
        String langId = MultiLangUtils.getLanguageId(request);
		XmlInfoDS xmlInfoDS = new XmlInfoDS();
		String action = request.getParameter("sAction");
		String codeDescInfo ="";
		// Only the exact value getCodeValue picks the value lookup; any other or missing sAction
		// falls through to the description lookup, and the constant-first equals avoids a null
		// check.
		if("getCodeValue".equals(action))
		{
			codeDescInfo = xmlInfoDS.getCodeValueInfoByOrg(tableName,whereClause,params,codeId,langId,orgId,sensitiveType);
		}
		else
		{
			codeDescInfo = xmlInfoDS.getCodeDescInfoByOrg(tableName,whereClause, params,codeId,langId,orgId,sensitiveType);
		}
		// The content type must be set before getWriter for the UTF-8 charset to apply to the
		// writer.
		response.setContentType("text/xml;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println(codeDescInfo);
		return null;
	}
	
}
