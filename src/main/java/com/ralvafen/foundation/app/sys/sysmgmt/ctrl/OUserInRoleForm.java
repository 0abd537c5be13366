package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form to add a user to a role or remove one from it.
 */
public class OUserInRoleForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are primitive longs, so an id that is not sent stays 0 rather than null.
	 */
	private long roleId;
	private long userId;

	public long getRoleId() {
		return roleId;
	}

	public void setRoleId(long roleId) {
		this.roleId = roleId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
