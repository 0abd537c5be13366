/*
 * Declares records of changed passwords, keyed by a Long party id and a pwdCapOrLower string, with
 * insert, an existence check, delete by party, and a count.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

public interface TPwdChangedDao {

	public void insert(Long partyId, String pwdCapOrLower) throws GenericException;

	public void delete(Long partyId) throws GenericException;

	public boolean isExist(Long partyId, String pwdCapOrLower) throws GenericException;
	public int rsCount(Long partyId) throws GenericException;

}
