/*
 * Moves the wizard back one page. It saves the current page's selection to session, reloads the
 * user's stored assignments for the previous role type into the form, rebuilds that type's tree
 * and forwards to its page.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.common.context.AppUserContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 授权用户Action,返回上一页。
 */

public class UserAssignPrevAction extends UserAssginAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		UserAssignForm myForm = (UserAssignForm) form;
		// 暂时保存当前树数据
		updateSessionValues(request, myForm);

		Long userId = Long.valueOf(request.getParameter("userId"));
		// 更新上一页面数据
		existingTreeInitial(myForm, Integer.valueOf(myForm.getPrevRoleType()),
				AppUserContext.getCurrentUser().getUserId(), userId);
		this.rolesTreeMaking(request, Integer.valueOf(myForm.getPrevRoleType()));
		// Runs after existingTreeInitial, so selections saved earlier in this wizard override the
		// stored assignments just loaded.
		editingTreeInit(request, myForm);
		return wizardForward(Integer.valueOf(myForm.getPrevRoleType()), mapping);
	}
}
