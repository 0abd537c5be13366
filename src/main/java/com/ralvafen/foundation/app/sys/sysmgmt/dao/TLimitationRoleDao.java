/*
 * Declares reads of role limitations by limitation id, by role id or in full, plus deleting a
 * role's limitations and inserting a list. Limitation ids are String, while role ids are Long.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;

public interface TLimitationRoleDao {
	public Collection findByLimitationID(String limitationID)
		throws GenericException;
	public Collection findAllLimitation()
		throws GenericException;
	public Collection findLimitationByRoleId(Long roleId)
		throws GenericException;
	public void deleteLimitationByRole(Long roleId)
		throws GenericException;
	/**
	 * insert list RoleLimitation Object 
	 * @param limitationList
	 * @throws GenericException
	 */

	public void insertRoleLimitations(List limitationList)
		throws GenericException;
}
