package com.ralvafen.foundation.app.sys.sysmgmt.facade;

/**
 * A user that may be given a role, as listed by RoleMgmtFacade and ProfileMgmtFacade (copied from a UserVO).
 */
public class UserRoleEntry {

	/**
	 * All fields are wrapper or String types, so any property the copy source lacks stays null
	 * rather than zero.
	 */
	private Long roleId;
	private Long userId;
	private String userName;
	private String realName;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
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
}
