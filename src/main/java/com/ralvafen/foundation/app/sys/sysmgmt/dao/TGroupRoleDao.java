package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

/**
 * Inserts, updates and deletes TGroupRole records.
 */
public interface TGroupRoleDao {

	/**
	 * Returns the Long id of the new group role.
	 */
	public Long insert(TGroupRole userBo) throws GenericException;

	public void update(TGroupRole userBo) throws GenericException;

	public void delete(Long userID) throws GenericException;

}
