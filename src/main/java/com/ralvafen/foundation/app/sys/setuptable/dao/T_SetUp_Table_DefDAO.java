/*
 * Declares reads of setup table definitions: every definition, or only those linked to one role.
 */
package com.ralvafen.foundation.app.sys.setuptable.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public interface T_SetUp_Table_DefDAO {

	List getAllSetUpTabsDef() throws GenericException;

	List getSetUpTabsDefByRoleID(Long roleID) throws GenericException;

}
