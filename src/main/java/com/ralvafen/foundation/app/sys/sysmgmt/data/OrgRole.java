package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * One row of T_ORG_ROLE: a role made available to an organisation.
 */
public class OrgRole {

	public static final String TABLE_NAME = "T_ORG_ROLE";

	private Long roleId;

	private Long orgId;

	public OrgRole() {
	}

	/**
	 * The order is roleId then orgId. Both are Long, so swapped arguments still compile.
	 */
	public OrgRole(Long roleId, Long orgId) {
		this.roleId = roleId;
		this.orgId = orgId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
}
