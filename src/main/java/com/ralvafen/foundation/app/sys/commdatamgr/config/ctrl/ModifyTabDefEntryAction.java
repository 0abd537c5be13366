/*
 * Prepares the table definition edit page. It turns the component_id parameter into a component
 * name and loads the definition for table_id. Both go on the request under the same names
 * ModifyTabDefAction sets, so modify.tab.def reads identical attributes on entry and after a save.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModifyTabDefEntryAction extends GenericAction{
	public ActionForward process(ActionMapping actionMapping,
								 ActionForm actionForm,
								 HttpServletRequest httpServletRequest,
								 HttpServletResponse httpServletResponse){
		TabDefDSImp tabDefDSImp = new TabDefDSImp();
		ComponentDefDS componentDefDSImp = new ComponentDefDSImp();
		try{
			httpServletRequest.setAttribute("component_name",
					componentDefDSImp.getComponentNameById(httpServletRequest.getParameter("component_id")));
			// If the name lookup above throws, this line is skipped and tab.def stays unset.
			httpServletRequest.setAttribute("tab.def",tabDefDSImp.findTabDefById(httpServletRequest.getParameter("table_id")));
		}catch (Exception e) {
			e.printStackTrace();
			httpServletRequest.setAttribute("info", e.getMessage());
			
		}
		return actionMapping.findForward("modify.tab.def");
		
	}
}
