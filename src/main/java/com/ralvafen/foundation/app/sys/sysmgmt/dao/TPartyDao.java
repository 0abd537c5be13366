/*
 * Declares one operation: inserting a party from its String id.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

public interface TPartyDao {
	public void insert(String partyId) throws GenericException;
}
