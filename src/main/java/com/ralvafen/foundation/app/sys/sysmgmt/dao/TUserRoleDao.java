/*
 * Declares storage of user-role links: inserting and deleting one UserRole or all links of a user
 * or a role, and reading the links for a user-role pair, the user ids of a role, or the role ids
 * of a user.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;

/**
 * Dao class : TUserRoleDao.java
 * 
 */
public interface TUserRoleDao {

	void insert(UserRole userRole) throws GenericException;

	void delete(UserRole userRole) throws GenericException;

	void deleteByUserID(Long entityId) throws GenericException;

	void deleteByRoleID(Long entityId) throws GenericException;

	Collection<UserRole> findByUserRole(Long userId, Long roleId);

	public Collection<Long> findUserIdByRoleId(Long roleId);
	
	public List<Long> getRoleIdsByUserId(Long userId);

}
