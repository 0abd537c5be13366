/*
 * Declares read-only lookups of masks: by role, in full, beneath a given mask id, or singly by id.
 * Only the single lookup declares no GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Mask;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

public interface TMaskDao {

	public Collection findByRoleID(Long roleID) throws GenericException;

	public Collection findAll() throws GenericException;

	public Collection findMasksUnderMaskId(String maskId) throws GenericException;
	
	public Mask findMaskById(String maskId);

}
