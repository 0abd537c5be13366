/*
 * Deletes one table definition chosen by the table_id parameter and reports the result on the
 * mgr.tab.def page. The name is looked up before the delete so it can be appended to the localized
 * confirmation. If any step throws, the exception's message is shown instead.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteTabDefAction extends GenericAction{
	public ActionForward process(ActionMapping actionMapping,
			 ActionForm actionForm, 
			 HttpServletRequest httpServletRequest, 
			 HttpServletResponse httpServletResponse) {
		try {
			String table_id = httpServletRequest.getParameter("table_id");
			TabDefDS dsImp = new TabDefDSImp();
			// The name is fetched before deleteTabDefById so it is still at hand for the message
			// once the row is gone.
			String table_name = dsImp.getTable_NameById(table_id);
			dsImp.deleteTabDefById(table_id);
			httpServletRequest.setAttribute("info", StringResource.getStringData(
					"MSG_901120033",
					httpServletRequest) + table_name);
		} catch (Exception e) {
			// Unlike the add action, no stack trace is printed here; only the message reaches the
			// page.
			httpServletRequest.setAttribute("info", e.getMessage());	
		}
		
		return actionMapping.findForward("mgr.tab.def");
	}
}
