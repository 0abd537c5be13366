/*
 * Declares reads of role types by Integer id or in full, and an update through
 * updateAccessDefProg, mirroring the sub-role-type DAO. Every method declares GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

public interface TRoleTypeDao {
	public void updateAccessDefProg(RoleType bean)
		throws GenericException;
	public RoleType findByID(Integer roleTypeId)
		throws GenericException;
	public Collection findAll()
		throws GenericException;
}
