/*
 * Navigation-only action that returns the load.col.def forward without touching the request.
 * LoadTablesOnTabDefAction returns the very same forward, so this action puts no col.def.bo on the
 * request.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoadTablesOnColDefAction extends GenericAction {
	public ActionForward process(ActionMapping actionMapping,
								 ActionForm actionForm,
								 HttpServletRequest httpServletRequest,
								 HttpServletResponse httpServletResponse){
		return actionMapping.findForward("load.col.def");
	}
}
