/*
 * Like RoleSearchForm, one class holds both the filters of a user search and the values of one
 * found user, so each field is read as a criterion or written as a result depending on use. All
 * identifiers, the type and the status are strings, and paging is given by a page number and a
 * page size. The accessors are plain getters and setters.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Criteria of the user search, and one row of its result list (filled from a UserVO).
 */
public class UserSearchForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * A string here, while OUserInRoleForm keeps the user id as a long; an unset value is null,
	 * not 0.
	 */
	private String userId;
	private String userName;
	private String realName;
	private String partyName;
	private String partyRole;
	private String userType;
	private String organId;
	private String deptId;
	private String email;
	private String userStat;
	private String assignedRoleId;
	/**
	 * Both paging fields default to 0, and nothing here checks their range.
	 */
	private int pageNo;
	private int pageSize;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyRole() {
		return partyRole;
	}

	public void setPartyRole(String partyRole) {
		this.partyRole = partyRole;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserStat() {
		return userStat;
	}

	public void setUserStat(String userStat) {
		this.userStat = userStat;
	}

	public String getAssignedRoleId() {
		return assignedRoleId;
	}

	public void setAssignedRoleId(String assignedRoleId) {
		this.assignedRoleId = assignedRoleId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
