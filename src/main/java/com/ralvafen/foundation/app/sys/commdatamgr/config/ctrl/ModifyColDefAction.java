/*
 * Saves edited column definitions and reloads them for display. ColDefDS.update takes the whole
 * request as its input. Afterwards the definitions of the table named by table_id are fetched
 * again for the load.col.def page, together with a localized confirmation. Any exception sets info
 * to its message and skips the reload.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ColDefBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ColDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ColDefDSImp;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModifyColDefAction extends GenericAction{
	public ActionForward process(ActionMapping actionMapping,
								 ActionForm actionForm,
								 HttpServletRequest httpServletRequest,
								 HttpServletResponse httpServletResponse){
		ColDefBO colDefBO = null;
		ColDefDS colDefDSImp = new ColDefDSImp();
		try{
			colDefDSImp.update(httpServletRequest);
			ColDefDS dsImp = new ColDefDSImp();
			dsImp.update(httpServletRequest);
			String table_id = httpServletRequest.getParameter("table_id");
			// Reloading after the updates makes the page show what was stored, not what the form
			// submitted.
			colDefBO = dsImp.findColDefsByTabId(table_id);
			httpServletRequest.setAttribute("col.def.bo", colDefBO);
			httpServletRequest.setAttribute("info",  StringResource.getStringData(
					"MSG_901120034",
					httpServletRequest));
		}catch(Exception e){
			e.printStackTrace();
			httpServletRequest.setAttribute("info", e.getMessage());
		}
		return actionMapping.findForward("load.col.def");
	}
}
