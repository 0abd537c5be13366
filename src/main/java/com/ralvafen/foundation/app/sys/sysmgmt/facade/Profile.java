/*
 * Presents a role value object under profile naming, where the profile ID getter and setter read
 * and write the inherited role ID.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;

public class Profile extends RoleVO
{

	private static final long serialVersionUID = -7985534628433024224L;

	public Long getProfileId()
	{
		return getRoleId();
	}

	public void setProfileId(Long profileId)
	{
		setRoleId(profileId);
	}
}
