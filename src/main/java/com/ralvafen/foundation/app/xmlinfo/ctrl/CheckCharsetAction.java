/*
 * Checks JSON-posted lists of values with StringUtils.isJISOrASCIICode and writes a script object
 * literal naming the first value that fails. process walks each key and its array in order, and
 * escapeJs quotes the key and charset before they go into single-quoted strings.
 */
package com.ralvafen.foundation.app.xmlinfo.ctrl;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * check if a value can be encoded by shift jis.
 * 
 */
public class CheckCharsetAction extends GenericAction {
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// charset is only echoed in the failure message; the check does not depend on it.
		String charset = request.getParameter("charset");
		String values = request.getParameter("values");
		
		JSONObject jso = JSONObject.fromObject(values);
		StringBuffer sb = new StringBuffer();
		boolean pass = true;
		sb.append("obj = {");
		Iterator itr = jso.keys();
		
		while (itr.hasNext()) {
			String key = (String)itr.next();
			// Each value under a key must be a JSON array, or this cast throws.
			JSONArray jsa = (JSONArray)jso.get(key);
			
			for (int i = 0; i < jsa.size(); i++) {
				if(!StringUtils.isJISOrASCIICode(jsa.getString(i))) {
					pass = false;
					sb.append("name:'" + escapeJs(key) + "', index:" + i + 
							", message: '" + StringResource.getStringData("MSG_990110821", request) + " "+ escapeJs(charset) +"'");
					// the result object holds only the first failure
					break;
				}
			}
			
			// Stopping here keeps the output to one name/index/message triple, because no comma is
			// written between entries; if every value passes, the output is obj = {}.
			if(!pass) {
				break;
			}
		}
		
		sb.append("}");
		
		PrintWriter out = response.getWriter();
		out.println(sb.toString());
		return null;
	}

	// escapes a value placed inside a single-quoted script string
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the ones added for quotes and line breaks are not
		// doubled again; for example, it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n")
				.replace("<", "\\u003c").replace(">", "\\u003e");
	}
}
