package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

/**
 * Reads the current or the next sequence number kept for a person type.
 */
public interface TPersonTypeDao {

	public Long currVal(String typeId) throws GenericException;
	public Long nextVal(String typeId) throws GenericException;
	
}
