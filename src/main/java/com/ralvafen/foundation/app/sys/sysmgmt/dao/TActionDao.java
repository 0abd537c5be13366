/*
 * Declares read-only lookups of actions: by role, in full, beneath a given action id, or singly by
 * id. Only the single lookup declares no GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Action;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

public interface TActionDao {

	public Collection findByRoleID(Long roleID) throws GenericException;

	public Collection findAll() throws GenericException;

	public Collection findActionsUnderActionId(String actionId) throws GenericException;
	
	public Action findActionById(String actionId);

}
