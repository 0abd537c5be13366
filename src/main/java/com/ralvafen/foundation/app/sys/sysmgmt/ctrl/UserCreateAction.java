/*
 * Prepares a blank user form for the create screen and forwards to "maintain" with the operation
 * type set to create.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserCreateAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		OUserForm oForm = (OUserForm) form;
		String accessUrl = request.getParameter("accessurl");
		// The caller's accessurl is carried as a request attribute only when present and not
		// empty.
		if(accessUrl!=null&&!"".equalsIgnoreCase(accessUrl)){
			request.setAttribute("accessurl", accessUrl);
		}

		String entryLink = (String) request.getAttribute("entryLink");
		oForm.setEntryLink(entryLink);
		// With Env.BIND_PARTY_TO_USER on, the party role and department description fields receive
		// the raw codes; otherwise the user type description receives the raw user type.
		if(Env.BIND_PARTY_TO_USER){
			String partyRole = oForm.getPartyRole();
			oForm.setPartyRoleDesc(partyRole);
			
			oForm.setDeptIdDesc(oForm.getDeptId());
		}else{
			oForm.setUserTypeDesc(oForm.getUserType());
		}
		oForm.setOrgUserName("");
		oForm.setOperType(SysMaintainCst.VALUE_OTYPE_CREATE);
		request.setAttribute("operation.type", new Integer(SysMaintainCst.VALUE_OTYPE_CREATE));
		return mapping.findForward("maintain");
	}

}
