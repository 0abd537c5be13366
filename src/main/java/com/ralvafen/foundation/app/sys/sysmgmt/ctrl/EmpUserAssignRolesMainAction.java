/*
 * Prepares the role-assignment page for an employee user: after the inherited doSubmit returns the
 * user id, it collects the ids of the roles assigned directly to that user, copies the user into
 * an OUserForm, and puts both, along with the menu-role and data-role tree sources, into request
 * scope before forwarding to "assignrole".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmpUserAssignRolesMainAction extends EmployeeEditAction {
	
	static Log logger = Log.getLogger(EmpUserAssignRolesMainAction.class);

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
			
		Long userId = doSubmit(form);
		// Starts as an empty array so "dtree.role.id" is never null; a null or empty role
		// collection leaves it empty, while e.g. three roles fill it with their ids as strings in
		// iteration order.
		String[] roleIds = new String[] {};
		Collection roles = SysMgmtDSLocator.getRoleDS().getDirectRolesByUserID(userId);
		if (!(roles == null || roles.isEmpty())) {
			roleIds = new String[roles.size()];
			int index = 0;
			for (Iterator it = roles.iterator(); it.hasNext();) {
				RoleVO element = (RoleVO) it.next();
				roleIds[index++] = element.getRoleId().toString();
				if( logger.isDebugEnabled()) logger.debug("<=====   role id:"+roleIds[index-1]+"   =====>");
			}
		}

		UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		OUserForm rForm = new OUserForm();
		BeanUtils.copyProperties(rForm,user);
		request.setAttribute("user.user", rForm);
		request.setAttribute("dtree.role.id", roleIds);
		request.setAttribute("dtree.datasrc.menurole",SysMgmtDSLocator.getRoleDS().getMenuRoleDataSrcForDTree());
		request.setAttribute("dtree.datasrc.datarole",SysMgmtDSLocator.getRoleDS().getDataRoleDataSrcForDTree());

		return mapping.findForward("assignrole");
	}
}
