/*
 * Does the same tab-list lookup as the entry action, but for a fixed component id. It also stores
 * the request URI, after WebUtil.delPreSlash, as "uri" and always forwards to "success".
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentTabListBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UWTableDataMaintainAction extends GenericAction {
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			// The id is fixed here rather than read from the request, so every call loads the same
			// tab list.
			String component_id = "205";
			TabDefDS ds = new TabDefDSImp();
			ComponentTabListBO bo = ds.loadTabListByComponentId( component_id);
			 
			request.setAttribute("tab.list", bo);
			request.setAttribute("uri", WebUtil.delPreSlash(request.getRequestURI() ) );
		} catch (Exception ex) {
			// Lookup failures are not rethrown despite the throws clause: they only fill "info",
			// and "tab.list" and "uri" stay unset.
			request.setAttribute("info", ex.getMessage());
		}
		return mapping.findForward("success");
	}
}
