/*
 * Holds the authorisation search filters (role type, sub type and a profile or role name) plus the
 * page number, each with a plain getter and setter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.roleauthority;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Criteria of the profile and role authorisation search.
 */
public class RoleAuthorizationForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	private String roleType;
	private String subRoleType;
	private String profileRoleName;
	/**
	 * An int that defaults to 0 when no page is given; the type and name fields are strings and
	 * stay null when unset.
	 */
	private int pageNo;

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

	public String getProfileRoleName() {
		return profileRoleName;
	}

	public void setProfileRoleName(String profileRoleName) {
		this.profileRoleName = profileRoleName;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
