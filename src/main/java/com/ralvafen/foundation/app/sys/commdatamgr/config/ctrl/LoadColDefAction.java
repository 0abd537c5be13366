/*
 * Loads the column definitions of the table given by the table_id parameter and puts them on the
 * request as col.def.bo for the load.col.def page. On failure the exception message goes into info
 * and col.def.bo is left unset, so the page sees no bean in that case.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ColDefBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ColDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ColDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoadColDefAction extends GenericAction{

	public ActionForward process(ActionMapping actionMapping,
								 ActionForm actionForm,
								 HttpServletRequest httpServletRequest,
								 HttpServletResponse httpServletResponse) {
		new TabDefDSImp();
		ColDefDS colDefDSImp = new ColDefDSImp();
		ColDefBO colDefBO = null;
		try{
			String table_id = httpServletRequest.getParameter("table_id");
			// A missing table_id reaches findColDefsByTabId as null; any exception it throws ends
			// up in info.
			colDefBO = colDefDSImp.findColDefsByTabId(table_id);			
			httpServletRequest.setAttribute("col.def.bo", colDefBO);
		}catch(Exception e){
			e.printStackTrace();
			httpServletRequest.setAttribute("info", e.getMessage());
		}
		return actionMapping.findForward("load.col.def");
	}

}
