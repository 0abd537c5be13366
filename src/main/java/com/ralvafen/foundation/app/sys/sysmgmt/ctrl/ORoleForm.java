/*
 * Bundles the values of one role for the maintenance pages: an operation code, the role's id,
 * names and description, its type and sub type, and the owning organisation and department, each
 * behind a plain getter and setter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form of the role and profile maintenance pages (create, edit, update, delete a role and the profile wizard).
 */
public class ORoleForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an unset operation reads as 0 and cannot be told apart from a real code
	 * 0.
	 */
	private int operType;
	/**
	 * Also a primitive long, so a role without an id carries 0, never null.
	 */
	private long roleId;
	private String roleName;
	private String roleDesc;
	private String roleType;
	private String subRoleType;
	/**
	 * The owner ids are kept as strings, unlike the numeric roleId.
	 */
	private String ownerOrgId;
	private String ownerDeptId;
	private String orgRoleName;

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}

	public long getRoleId() {
		return roleId;
	}

	public void setRoleId(long roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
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

	public String getOwnerOrgId() {
		return ownerOrgId;
	}

	public void setOwnerOrgId(String ownerOrgId) {
		this.ownerOrgId = ownerOrgId;
	}

	public String getOwnerDeptId() {
		return ownerDeptId;
	}

	public void setOwnerDeptId(String ownerDeptId) {
		this.ownerDeptId = ownerDeptId;
	}

	public String getOrgRoleName() {
		return orgRoleName;
	}

	public void setOrgRoleName(String orgRoleName) {
		this.orgRoleName = orgRoleName;
	}
}
