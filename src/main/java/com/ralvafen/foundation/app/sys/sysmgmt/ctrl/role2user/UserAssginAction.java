/*
 * Base Struts action for a multi-page wizard that assigns four role types (group, operation,
 * limitation, org) to the user named by the userId request parameter, on behalf of the logged-in
 * admin. process opens the wizard at the group page. It loads the group roles the admin may edit
 * for that user, stores their tree in session, fills the form with the user's current group roles
 * and clears any saved selections. Subclasses chain the protected helpers: updateSessionValues
 * saves the current page's selection, existingTreeInitial loads stored assignments into the form,
 * rolesTreeMaking rebuilds a type's tree, editingTreeInit lays saved selections over loaded ones,
 * and wizardForward picks the page.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user.RoleAssignedToUserDS;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssginAction extends GenericAction {
	/**
	 * Built from the runtime class, so subclasses such as the submit action log under their own
	 * name.
	 */
	protected Log logger = Log.getLogger(getClass());

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		RoleAssignedToUserDS ds = SysMgmtDSLocator
				.getRoleAssignedToUserDS();
		Collection editableRoles = new ArrayList();
		// Long.valueOf throws NumberFormatException when the parameter is missing or not numeric,
		// so every wizard request must carry userId.
		Long userId = Long.valueOf(request.getParameter("userId"));

		UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		String userOrgId = user.getOrganId();
		// A null or empty dept id becomes null instead of reaching Long.valueOf, which would throw
		// on it.
		Long userDeptId = StringUtils.isNullOrEmpty(user.getDeptId()) ? null
				: Long.valueOf(user.getDeptId());
		// Unlike the dept id, the admin's org id is parsed without an empty check, so a missing
		// org id fails here.
		Long adminOrgId = Long.valueOf(AppUserContext
				.getCurrentUser().getOrganId());
		Long adminDeptId = StringUtils.isNullOrEmpty(AppUserContext
				.getCurrentUser().getDeptId()) ? null : Long
				.valueOf(AppUserContext.getCurrentUser()
						.getDeptId());

		// Replaces the empty list created above with the group roles this admin may assign, based
		// on both users' orgs and depts.
		editableRoles = ds.getEditableRolesByRoleTypeOrgsDepts(
				RoleType.ROLETYPE_GROUP, Long.valueOf(userOrgId), adminOrgId,
				userDeptId, adminDeptId);

		// 初始化组树
		List<Dtree> grouproles = ds.treeMaking(RoleType.ROLETYPE_GROUP,
				editableRoles);
		// 设置主体树的已有值，并Reset临时保存值对象
		existingTreeInitial((UserAssignForm) form,
				RoleType.ROLETYPE_GROUP, AppUserContext.getCurrentUser()
						.getUserId(), userId);
		// Clears selections left in session by an earlier wizard run, which editingTreeInit would
		// otherwise restore over the freshly loaded values on later pages.
		editingTreeReset(request);
		// 设置主体树
		request.getSession().setAttribute("grouproles", grouproles);
		// 跳转到初始化页面
		return mapping.findForward("init");
	}

	/**
	 * 更新当前角色类型的页面值
	 */
	protected void updateSessionValues(HttpServletRequest request,
			UserAssignForm form) {
		String roleType = form.getRoleType();
		// A null selection is saved as an empty array, because editingTreeInit restores only
		// non-null attributes. A page with everything unchecked therefore still overrides the
		// stored assignments.
		if (RoleType.ROLETYPE_GROUP.toString().equals(roleType)) {
			request.getSession().setAttribute(
					"grouprolesValue",
					form.getGrouproleValues() == null ? new String[] {}
							: form.getGrouproleValues());
		}
		if (RoleType.ROLETYPE_OPERATION.toString().equals(
				roleType)) {
			request.getSession().setAttribute(
					"operationsValue",
					form.getOperationValues() == null ? new String[] {}
							: form.getOperationValues());
		}
		if (RoleType.ROLETYPE_LIMITATION.toString().equals(
				roleType)) {
			request.getSession().setAttribute(
					"limitationsValue",
					form.getLimitationValues() == null ? new String[] {}
							: form.getLimitationValues());
		}
		if (RoleType.ROLETYPE_ORG.toString().equals(roleType)) {
			request.getSession().setAttribute(
					"orgsValue",
					form.getOrgValues() == null ? new String[] {} : form
							.getOrgValues());
		}
	}

	/**
	 * 初始化已关联角色值
	 * 
	 * @param form
	 * @param roleType
	 * @param adminId
	 * @param userId
	 */
	protected void existingTreeInitial(UserAssignForm form,
			Integer roleType, Long adminId, Long userId) {
		RoleAssignedToUserDS ds = SysMgmtDSLocator
				.getRoleAssignedToUserDS();

		UserDS userDS = SysMgmtDSLocator.getUserDS();
		UserVO userVO = userDS.getUserByUserID(userId);
		String userOrgId = userVO.getOrganId();
		Long userDeptId = StringUtils.isNullOrEmpty(userVO.getDeptId()) ? null
				: Long.valueOf(userVO.getDeptId());
		UserVO adminVO = userDS.getUserByUserID(adminId);
		String adminOrgId = adminVO.getOrganId();
		Long adminDeptId = StringUtils.isNullOrEmpty(adminVO.getDeptId()) ? null
				: Long.valueOf(adminVO.getDeptId());

		// Uses the same editable-role rule as process, but takes the admin's org and dept from the
		// stored user record looked up by adminId.
		Collection<Role> editableRoles = ds
				.getEditableRolesByRoleTypeOrgsDepts(roleType, Long.valueOf(userOrgId), Long.valueOf(adminOrgId),
						userDeptId, adminDeptId);
		// Only the user's relations among the editable roles of this type are returned, so roles
		// outside the admin's reach never appear preselected.
		String[] treeIds = ds.getUserRoleRelaByRoleType(roleType,
				userId, editableRoles);
		// At most one branch matches, so only this type's form field changes and an unknown type
		// leaves the form as it was.
		if (RoleType.ROLETYPE_GROUP.equals(roleType)) {
			form.setGrouproleValues(treeIds);
		}
		if (RoleType.ROLETYPE_LIMITATION.equals(roleType)) {
			form.setLimitationValues(treeIds);
		}
		if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
			form.setOperationValues(treeIds);
		}
		if (RoleType.ROLETYPE_ORG.equals(roleType)) {
			form.setOrgValues(treeIds);
		}
	}

	/**
	 * 初始化各树临时保存值
	 */
	protected void editingTreeInit(HttpServletRequest request,
			UserAssignForm form) {
		HttpSession session = request.getSession();

		// Each type is restored only when a value was saved, so types never visited in this wizard
		// keep what existingTreeInitial loaded.
		if (session.getAttribute("grouprolesValue") != null)
			form.setGrouproleValues((String[]) session
					.getAttribute("grouprolesValue"));
		if (session.getAttribute("limitationsValue") != null)
			form.setLimitationValues((String[]) session
					.getAttribute("limitationsValue"));
		if (session.getAttribute("operationsValue") != null)
			form.setOperationValues((String[]) session
					.getAttribute("operationsValue"));
		if (session.getAttribute("orgsValue") != null)
			form.setOrgValues((String[]) session
					.getAttribute("orgsValue"));
	}

	/**
	 * 清空临时保存值面
	 */
	protected void editingTreeReset(HttpServletRequest request) {
		HttpSession session = request.getSession();

		// Setting an attribute to null removes it under the Servlet API.
		if (session.getAttribute("grouprolesValue") != null)
			session.setAttribute("grouprolesValue", null);
		if (session.getAttribute("limitationsValue") != null)
			session.setAttribute("limitationsValue", null);
		if (session.getAttribute("operationsValue") != null)
			session.setAttribute("operationsValue", null);
		if (session.getAttribute("orgsValue") != null)
			session.setAttribute("orgsValue", null);
	}

	protected ActionForward wizardForward(Integer roleType,
			ActionMapping mapping) {

		if (RoleType.ROLETYPE_GROUP.equals(roleType)) {
			return mapping.findForward("group");
		}
		if (RoleType.ROLETYPE_LIMITATION.equals(roleType)) {
			return mapping.findForward("limitation");
		}
		if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
			return mapping.findForward("operation");
		}
		if (RoleType.ROLETYPE_ORG.equals(roleType)) {
			return mapping.findForward("org");
		}
		// Any unknown role type falls back to the group page.
		return mapping.findForward("group");
	}

	/**
	 * 刷新树数据
	 * 
	 * @param request
	 * @param roleType
	 */
	protected void rolesTreeMaking(HttpServletRequest request,
			Integer roleType) {
		RoleAssignedToUserDS ds = SysMgmtDSLocator
				.getRoleAssignedToUserDS();

		Collection editableRoles = new ArrayList();
		Long userId = Long.valueOf(request.getParameter("userId"));
		UserDS userDS = SysMgmtDSLocator.getUserDS();
		UserVO user = userDS.getUserByUserID(userId);
		String userOrgId = user.getOrganId();
		Long userDeptId = StringUtils.isNullOrEmpty(user.getDeptId()) ? null
				: Long.valueOf(user.getDeptId());
		Long adminDeptId = StringUtils.isNullOrEmpty(AppUserContext
				.getCurrentUser().getDeptId()) ? null : Long
				.valueOf(AppUserContext.getCurrentUser()
						.getDeptId());

		// The user's org id is parsed without an empty check, while the dept ids may be null.
		editableRoles = ds.getEditableRolesByRoleTypeOrgsDepts(roleType,
				Long.valueOf(userOrgId), Long
				.valueOf(AppUserContext.getCurrentUser()
						.getOrganId()), userDeptId, adminDeptId);
		// 初始化角色树
		List<Dtree> rolesTree = ds.treeMaking(roleType, editableRoles);
		// 设置主体树
		request.getSession().setAttribute(getSessionTreeKey(roleType),
				rolesTree);
	}

	/**
	 * 获取指定授权类型在Session中的Key
	 */
	private String getSessionTreeKey(Integer roleType) {
		// These keys equal the tree constants in UserAssignConstants, so a change on either side
		// must be made on both.
		if (RoleType.ROLETYPE_GROUP.equals(roleType)) {
			return "grouproles";
		}
		if (RoleType.ROLETYPE_LIMITATION.equals(roleType)) {
			return "limitations";
		}
		if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
			return "operations";
		}
		if (RoleType.ROLETYPE_ORG.equals(roleType)) {
			return "orgs";
		} else
			return null;
	}

}
