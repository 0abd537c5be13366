/*
 * Opens the code-definition page by loading the distinct code table names. They are exposed twice:
 * as the raw collection "codeTables", and as "dataSrc", a list with one Hashtable per table.
 * Control then forwards to "codeDefine".
 */
package com.ralvafen.foundation.app.tool.codedefine.ctrl;

import com.ralvafen.foundation.app.tool.codedefine.ds.CodeDefineDS;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EnterCodeDefineAction extends GenericAction{

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		CodeDefineDS codeDefineDS = new CodeDefineDS();
		Collection codeTables = codeDefineDS.getCodeTables();
		List dataSrc = new ArrayList();
		Iterator itr = codeTables.iterator();
		while(itr.hasNext()){
			String tableName = (String)itr.next();
			// Each entry stores the table name as both its "value" and its "text".
			Hashtable h = new Hashtable();
			h.put("value",tableName);
			h.put("text",tableName);
			dataSrc.add(h);
		}
		//循环取出Table数据至哈希表中，存放到List
		request.setAttribute("codeTables",codeTables);
		request.setAttribute("dataSrc",dataSrc);
		return mapping.findForward("codeDefine");
	}
}
