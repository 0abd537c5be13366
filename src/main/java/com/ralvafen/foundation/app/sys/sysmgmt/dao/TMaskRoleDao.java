/*
 * Declares writes and reads on role-mask links, in the same shape as the action-role DAO: insert
 * one link or a list, delete by role, by mask or by pair, and list the role ids for a mask.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleMask;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public  interface TMaskRoleDao {
	public void insert(RoleMask maskRole) throws GenericException;
	
	/**
	 * insert list RoleMask Object 
	 * @param vList
	 * @throws GenericException
	 */
	public void insert(List vList) throws GenericException;
	
	public void deleteByRoleID(Long roleID) throws GenericException;
	
	public void deleteByMaskID(String maskID) throws GenericException;

	public List getAllRoleIdsByMaskID(String maskID) throws GenericException;
	
	public void deleteByRoleMask(String maskID, Long roleID) throws GenericException;
	
	/**
	 * Returns a primitive int and, unlike the rest of this interface, declares no
	 * GenericException.
	 */
	public int getMaskCountByRoleId(Long roleId);
}
