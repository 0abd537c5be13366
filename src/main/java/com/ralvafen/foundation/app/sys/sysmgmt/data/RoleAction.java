package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * One row of T_ROLE_ACTION: an action granted to a role.
 */
public class RoleAction {

	private Long roleId;
	/**
	 * actionId is a String, like ActionVO.actionId, while roleId is a Long.
	 */
	private String actionId;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
}
