package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * One row of T_USER_ROLE: a role given to a user. VALID_INDI is written from validIndi, which
 * starts as TRUE so a new link is valid.
 */
public class UserRole {

	public static final String TABLE_NAME = "T_USER_ROLE";

	private Long roleId;

	private Long userId;

	private Boolean validIndi = Boolean.TRUE;

	public UserRole() {
	}

	/**
	 * roleId comes before userId and validIndi stays TRUE. Both ids are Long, so a swap is not
	 * caught when compiling.
	 */
	public UserRole(Long roleId, Long userId) {
		this.roleId = roleId;
		this.userId = userId;
	}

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

	public Boolean getValidIndi() {
		return validIndi;
	}

	public void setValidIndi(Boolean validIndi) {
		this.validIndi = validIndi;
	}
}
