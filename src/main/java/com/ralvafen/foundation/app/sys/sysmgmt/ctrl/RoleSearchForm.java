/*
 * Serves both as search criteria and as a result row, so the same fields are read as filters in
 * one use and filled with a found role's values in the other. Besides the role's own owner
 * organisation and department, it keeps a separate organId and deptId and adds a page number and
 * the del flag. Every accessor is a plain getter or setter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Criteria of the role and profile search, and one row of its result list (filled from a RoleVO; del tells whether the role may be deleted).
 */
public class RoleSearchForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unfilled id reads as 0.
	 */
	private long roleId;
	private String roleName;
	private String roleDesc;
	private String roleType;
	private String subRoleType;
	private String ownerOrgId;
	private String ownerDeptId;
	private String organId;
	private String deptId;
	/**
	 * Defaults to 0, unlike RecordForm, whose page number starts at 1.
	 */
	private int pageNo;
	/**
	 * False unless set, so a row whose flag was never filled reads as not deletable.
	 */
	private boolean del;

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

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public boolean isDel() {
		return del;
	}

	public void setDel(boolean del) {
		this.del = del;
	}
}
