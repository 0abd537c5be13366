package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

/**
 * Reads the current or the next value of the named sequence.
 */
public interface TPersonTypeDao {

	public Long currVal(String sequenceID) throws GenericException;
	public Long nextVal(String sequenceID) throws GenericException;
	
}
