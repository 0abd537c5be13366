package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

/**
 * Inserts, updates and deletes TLimitation records.
 */
public interface TLimitationDao {
	/**
	 * Returns the Long id of the new limitation.
	 */
	public Long insert(TLimitation userBo) throws GenericException;

	public void update(TLimitation userBo) throws GenericException;

	public void delete(Long userID) throws GenericException;
}
