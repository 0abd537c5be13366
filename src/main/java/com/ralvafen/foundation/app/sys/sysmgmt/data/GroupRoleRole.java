package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * One row of T_GROUPROLE_ROLE: a role that belongs to a group role.
 */
public class GroupRoleRole {

	public static final String TABLE_NAME = "T_GROUPROLE_ROLE";

	/**
	 * groupRoleId is the group role. AuthorityProfileDSImpl fills roleId with organ, module or
	 * limitation ids.
	 */
	private Long groupRoleId;

	private Long roleId;

	public Long getGroupRoleId() {
		return groupRoleId;
	}

	public void setGroupRoleId(Long groupRoleId) {
		this.groupRoleId = groupRoleId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
}
