/*
 * Saves an edited table definition. Unlike AddTabDefAction, it receives the component by name and
 * resolves it to an id first. It then builds the same eight-element array of form fields, user id
 * and upper-cased owner for saveOrModifyTabDef. On success the component name, the saved
 * definition and a localized confirmation go on the request for the modify.tab.def page. On any
 * failure only info is set, with the exception's message.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModifyTabDefAction extends GenericAction{
	public ActionForward process(ActionMapping actionMapping,
			 ActionForm actionForm, 
			 HttpServletRequest httpServletRequest, 
			 HttpServletResponse httpServletResponse) {
		String component_name = httpServletRequest.getParameter("component_name");
		String table_name = httpServletRequest.getParameter("table_name");
		String table_desc = httpServletRequest.getParameter("table_desc");
		String logic_delete = httpServletRequest.getParameter("logic_delete");
		String allow_modify_all_record = httpServletRequest.getParameter("allow_modify_all_record");
		String read_only_record_condition = httpServletRequest.getParameter("read_only_record_condition");
		TabDefDS tabDS = new TabDefDSImp();
		ComponentDefDS componentDS = new ComponentDefDSImp();
		T_Tab_Mt_Table_Def def;
		try {
			// If this lookup throws, nothing is saved and control jumps straight to the catch.
			String component_id = componentDS.getComponentIdByName(component_name);
			long user_id = AppUserContext.getCurrentUser().getUserId();
			String owner = Env.DB_OWNER.toUpperCase();
			// Same positional layout as AddTabDefAction, with the looked-up id in slot 0, so the
			// two arrays must be kept in step.
			String [] datas = {component_id,table_name,table_desc,logic_delete,allow_modify_all_record,read_only_record_condition,String.valueOf(user_id),owner};
			def = tabDS.saveOrModifyTabDef(datas);
			// Set again so the page can show the component name, which is what the form sent,
			// rather than the id.
			httpServletRequest.setAttribute("component_name", component_name);
			httpServletRequest.setAttribute("tab.def", def);
			httpServletRequest.setAttribute("info", 
					StringResource.getStringData(
					"MSG_901120032",
					httpServletRequest));
		} catch (Exception e) {
			httpServletRequest.setAttribute("info", e.getMessage());
		}
		return actionMapping.findForward("modify.tab.def");
	}
}
