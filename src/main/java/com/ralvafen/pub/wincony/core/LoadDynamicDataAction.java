/*
 * A Struts action that reads the tableName, whereClause and orderBy request parameters into locals
 * in its process method. It then returns a null ActionForward and writes nothing to the response.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoadDynamicDataAction extends GenericAction{
	private static final Log logger = Log
	.getLogger(LoadDynamicDataAction.class);
	
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		String tableName = request.getParameter("tableName");
		String whereClause = request.getParameter(("whereClause"));
		String orderBy = request.getParameter("orderBy");
		
		
		return null; 
	}
}
