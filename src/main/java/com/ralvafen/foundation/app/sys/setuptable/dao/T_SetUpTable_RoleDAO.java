/*
 * Declares the operations on role-to-node grants: deletes by role, by node, or by node and right
 * type; a batch insert of grant objects; and finders that return grants or a node's role ids.
 */
package com.ralvafen.foundation.app.sys.setuptable.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public interface T_SetUpTable_RoleDAO {

	void deleteByRoleID(Long roleId) throws GenericException;

	void deleteByNodeID(String nId) throws GenericException;

	void deleteByNodeIDAndAccessType(String nId, String type)
			throws GenericException;

	void insert(List bos) throws GenericException;

	List findByRoleIDAndNodeID(Long rID, String nID) throws GenericException;

	List findByRoleID(Long rID) throws GenericException;

	List findAllRoleIdByNodeID(String nID) throws GenericException;

}
