/*
 * Loads the tab list for the component named by the component_id request parameter. It stores the
 * list as the "tab.list" request attribute and forwards to "table.data.maintain". If anything
 * fails, only the error message is kept, in "info".
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentTabListBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TableDataMaintainEntryAction extends GenericAction {
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		try {
			TabDefDS ds = new TabDefDSImp();
			ComponentTabListBO bo = null;
			String component_id = request.getParameter("component_id");
			 // A null or empty component_id skips the lookup, so "tab.list" is set to null.
			 if(component_id!=null && component_id.length()>0){
 				 bo = ds.loadTabListByComponentId( component_id);
			 }
			 
			 request.setAttribute("tab.list", bo);
		} catch (Exception ex) {
			request.setAttribute("info", ex.getMessage());
			ex.printStackTrace();
		}
		// Reached on success and on failure alike, so the view must cope with a null "tab.list" or
		// with "info".
		return mapping.findForward("table.data.maintain");
	}
}
