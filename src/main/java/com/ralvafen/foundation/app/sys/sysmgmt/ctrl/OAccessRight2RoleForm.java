/*
 * Carries one access-right id, a role type and sub type, and the ids of the ticked roles, all as
 * strings with plain getters and setters.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form that gives one access right to the roles ticked on the page.
 */
public class OAccessRight2RoleForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	private String arId;
	private String roleType;
	private String subRoleType;
	/**
	 * Null until set. The setter keeps the caller's array itself, so later changes to that array
	 * show through the getter.
	 */
	private String[] roleIds;

	public String getArId() {
		return arId;
	}

	public void setArId(String arId) {
		this.arId = arId;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getSubRoleType() {
		return subRoleType;
	}

	public void setSubRoleType(String subRoleType) {
		this.subRoleType = subRoleType;
	}

	public String[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String[] roleIds) {
		this.roleIds = roleIds;
	}
}
