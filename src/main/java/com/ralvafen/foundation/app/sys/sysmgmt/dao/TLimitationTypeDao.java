/*
 * Declares reads of sub-role types by id, by name, by role type or in full, a count of role
 * handlers per role type, and an update through updateAccessDefProg. Every method declares
 * GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

public interface TLimitationTypeDao {
	public void updateAccessDefProg(SubRoleType bean) 
		throws GenericException;
	public SubRoleType findBySubTypeId(Integer subRoleTypeId)
			throws GenericException;
	
	public Collection findAll()
		throws GenericException;
	public Collection findByRoleType(Integer roleType)
		throws GenericException;
	public Integer getRoleHandlerCountByRoleType(Integer roleType)
			throws GenericException;
	
	public SubRoleType findBySubRoleTypeName(String subRoleTypeName)
			throws GenericException;
}
