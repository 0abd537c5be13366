/*
 * Declares insert, update and delete for limitations. insert returns a Long, the id type delete
 * takes.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

public interface TLimitationDao {
	public Long insert(TLimitation limitation) throws GenericException;

	public void update(TLimitation limitation) throws GenericException;

	public void delete(Long id) throws GenericException;
}
