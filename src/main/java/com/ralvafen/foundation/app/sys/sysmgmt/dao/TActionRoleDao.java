/*
 * Declares writes and reads on the links between roles and actions: inserting one link or a list,
 * deleting by role, by action or by one pair, and listing the role ids for an action.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleAction;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public  interface TActionRoleDao {
	public void insert(RoleAction actionRole) throws GenericException;
	
	/**
	 * insert list RoleAction Object 
	 * @param vList
	 * @throws GenericException
	 */
	public void insert(List vList) throws GenericException;
	
	public void deleteByRoleID(Long roleID) throws GenericException;
	
	public void deleteByActionID(String actionID) throws GenericException;

	public List getAllRoleIdsByActionID(String actionID) throws GenericException;
	
	public void deleteByRoleAction(String actionID, Long roleID) throws GenericException;
}
