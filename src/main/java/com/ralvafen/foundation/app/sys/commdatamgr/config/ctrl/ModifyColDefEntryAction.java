/*
 * Opens the column definition editor for one table. It resolves the component id, falling back to
 * a lookup by component_name when component_id is absent. It then turns the table_name parameter
 * into a table id and loads that table's column definitions. The ids and the ColDefBO go on the
 * request for the load.col.def page; a failure sets info instead.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ColDefBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ColDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ColDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModifyColDefEntryAction extends GenericAction{
	public ActionForward process(ActionMapping actionMapping,
								 ActionForm actionForm, 
								 HttpServletRequest httpServletRequest, 
								 HttpServletResponse httpServletResponse){
		TabDefDS tabDefDSImp = new TabDefDSImp();
		ColDefDS colDefDSImp = new ColDefDSImp();
		ColDefBO colDefBO = null;
		try{
			String component_id = httpServletRequest.getParameter("component_id");
			// The component_id attribute is written only in this fallback case. When the id
			// arrived as a parameter, the page must read it from the parameter.
			if(component_id == null){
				component_id = new ComponentDefDSImp().getComponentIdByName(httpServletRequest.getParameter("component_name"));
				httpServletRequest.setAttribute("component_id", component_id);
			}
			// The table is looked up by its name alone; the resolved component id plays no part in
			// this lookup.
			String table_id = tabDefDSImp.getTable_IdByName(httpServletRequest.getParameter("table_name"));
			httpServletRequest.setAttribute("table_id", table_id);
			colDefBO = colDefDSImp.findColDefsByTabId(table_id);			
			httpServletRequest.setAttribute("col.def.bo", colDefBO);
		}catch(Exception e){
			e.printStackTrace();
			httpServletRequest.setAttribute("info", e.getMessage());
		}
		return actionMapping.findForward("load.col.def");
	}
}
