/*
 * Saves edited constant names of one code table. Request parameters whose names begin with "data"
 * are gathered into a map of code value to trimmed constant name. That map is written through
 * CodeDefineDS inside a user transaction, and control then forwards back to the code-definition
 * page.
 */
package com.ralvafen.foundation.app.tool.codedefine.ctrl;

import com.ralvafen.foundation.app.tool.codedefine.ds.CodeDefineDS;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CodeDefineAction extends GenericAction{

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		UserTransaction trans = null;
		String tableName = request.getParameter("tableName");
		Enumeration paramNames = request.getParameterNames();
		String paramName = null;
		HashMap dataMap = new HashMap();
		String dataKey = null;
		String constName = null;
		for(;paramNames.hasMoreElements();){
			paramName = (String) paramNames.nextElement();
			//取出前缀为data的数据值
			if(paramName.startsWith("data")){
				// The key drops the first five characters, the "data" prefix plus one separator,
				// so a parameter "data_A01" maps to code value "A01".
				dataKey = paramName.substring(5,paramName.length());
				constName = request.getParameter(paramName);
				// A null value becomes "" so that trim() cannot throw.
				if(constName==null) constName="";
				dataMap.put(dataKey, constName.trim());
			}
		}
		// The transaction begins only after the map is built, so parameter parsing runs outside
		// it. A GenericException from the update is rolled back and rethrown.
		trans=Trans.getUserTransaction();
		CodeDefineDS codeDefineDS = new CodeDefineDS();
		try {
			trans.begin();
			//更新
			codeDefineDS.updateCodeTable(tableName, dataMap);
			trans.commit();
		} catch (GenericException e) {
			trans.rollback();
			throw e;
		}
		// The forward is returned only after the update has committed; a rolled-back update propagates its exception.
		return mapping.findForward("codeDefine");
	}

}
