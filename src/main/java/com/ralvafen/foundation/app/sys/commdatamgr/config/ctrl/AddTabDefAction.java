/*
 * Struts action that creates or updates a table definition from request parameters. It reads six
 * form fields, adds the current user's id and the upper-cased database owner, and passes all eight
 * strings in a fixed order to TabDefDS.saveOrModifyTabDef. The returned definition and a localized
 * confirmation are stored as request attributes. On any exception, the exception's message is
 * stored as info instead. In both cases control goes to the def.another forward.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;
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

public class AddTabDefAction extends GenericAction{
	public ActionForward process(ActionMapping actionMapping,
			 ActionForm actionForm, 
			 HttpServletRequest httpServletRequest, 
			 HttpServletResponse httpServletResponse) {
		ActionForward forward = null;
		String component = httpServletRequest.getParameter("component_id");
		String table_name = httpServletRequest.getParameter("table_name");
		String table_desc = httpServletRequest.getParameter("table_desc");
		String logic_delete = httpServletRequest.getParameter("logic_delete");
		String allow_modify_all_record = httpServletRequest.getParameter("allow_modify_all_record");
		String read_only_record_condition = httpServletRequest.getParameter("read_only_record_condition");
		TabDefDS dsImp = new TabDefDSImp();
		try {
			long user_id = AppUserContext.getCurrentUser().getUserId();
			String owner = Env.DB_OWNER.toUpperCase();
			// The array is positional: slot 0 is the component, then name, description,
			// logic_delete, the allow-all flag, the read-only condition, the user id and the
			// owner. Reordering or inserting a field shifts every later slot.
			String [] datas = {component,table_name,table_desc,logic_delete,allow_modify_all_record,read_only_record_condition,String.valueOf(user_id),owner};
			T_Tab_Mt_Table_Def def = dsImp.saveOrModifyTabDef(datas);
			httpServletRequest.setAttribute("tab.def", def);
			httpServletRequest.setAttribute("info", 
					StringResource.getStringData(
					"MSG_901120032",
					httpServletRequest));
		} catch (Exception e) {
			// The error is not rethrown, and the page shows e.getMessage(), which can be null for
			// exceptions built without a message.
			e.printStackTrace();
			httpServletRequest.setAttribute("info", e.getMessage());
		}
		return actionMapping.findForward("def.another");
	}
}
