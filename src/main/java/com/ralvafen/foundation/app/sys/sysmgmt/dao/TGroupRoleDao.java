/*
 * Declares insert, update and delete for group roles. insert returns a Long, the type delete takes
 * as id.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

public interface TGroupRoleDao {

	public Long insert(TGroupRole groupRole) throws GenericException;

	public void update(TGroupRole groupRole) throws GenericException;

	public void delete(Long id) throws GenericException;

}
