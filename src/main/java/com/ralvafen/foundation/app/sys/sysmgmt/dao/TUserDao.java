/*
 * Declares the storage contract for user records: creating a User, updating it whole or one field
 * at a time by id or by user name, and finding users by id, name, party, role, status, customer id
 * or id card. Many finders return a raw Collection or List and take a page window as start and
 * limit, or as page number and page size. Several count methods take the same filter arguments as
 * a matching finder, so a caller can size its pages. Every method but updateUserOnLeave and
 * findByRoleIDS declares GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.User;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract interface TUserDao {

	public abstract Long insert(User user) throws com.ralvafen.foundation.module.GenericException;

	public abstract void update(User user) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * Targets one user by id, while the login-related updates further down key on the user name
	 * instead.
	 */
	public abstract void updatePwd(Long id,String newPwd) throws com.ralvafen.foundation.module.GenericException;

	public abstract void updateDefaultLanguage(Long id ,String defaultLanguage) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * Keys on user name rather than id and takes the login time as a Long value.
	 */
	public abstract void updateLoginTm(String userName,Long loginTime) throws com.ralvafen.foundation.module.GenericException;

	public abstract void delete(Long id) throws com.ralvafen.foundation.module.GenericException;

	public abstract Collection findAll() throws com.ralvafen.foundation.module.GenericException;

	public abstract User findByID(Long id) throws com.ralvafen.foundation.module.GenericException;

	public abstract User findByPartyIDAndPartyRole(Long partyId, String roleType) throws GenericException;

	public abstract User findByName(String name) throws com.ralvafen.foundation.module.GenericException;

	public abstract Collection findByNameLike(String name) throws com.ralvafen.foundation.module.GenericException;

	public abstract Collection findByRoleID(Long id) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * Paged form of the overload above, where start and limit choose the window of rows to return.
	 */
	public abstract Collection findByRoleID(Long id,int start, int limit) throws com.ralvafen.foundation.module.GenericException;
	
	/**
	 * orgIds narrows the match to users of those organs. Use countByRoleID with the same arguments
	 * to get the total for paging.
	 */
	public abstract Collection findByRoleID(Long id,Collection<String> orgIds,int start, int limit) throws GenericException;
	public abstract int countByRoleID(Long id,Collection<String> orgIds) throws GenericException;

	public abstract Collection findByConditions(Map conditionMap, int start, int limit) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * Takes the same condition map as findByConditions but no page window, so it can give the
	 * total behind one page.
	 */
	public abstract Integer countByConditions(Map conditionMap) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * Adds an organ filter passed as a String, the same argument that findByAllConditions takes.
	 */
	public abstract Integer countByAllConditions(Map conditionMap, String allowOrganIds) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * allowOrganIds and allowDeptIds are passed as SQL text, so the caller must build them only from
	 * fixed fragments, never from user input.
	 */
	public abstract Integer countByAllConditions(Map conditionMap, String allowOrganIds, String allowDeptIds) throws GenericException;

	public abstract Collection findByNameAndRoleID(String name, Long id)  throws com.ralvafen.foundation.module.GenericException;

	public abstract Collection findByStatus(String status) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * resetUserInvalidFlag, updateUserInvalidLogin and the first disableUser all identify the user
	 * by name, not by id.
	 */
	public abstract void resetUserInvalidFlag(String userName) throws com.ralvafen.foundation.module.GenericException;

	public abstract void updateUserInvalidLogin(String userName) throws com.ralvafen.foundation.module.GenericException;

	public abstract void disableUser(String userName) throws com.ralvafen.foundation.module.GenericException;
	
	/**
	 * Overload of disableUser that also carries a cause and a detail; a form that takes only the
	 * cause is declared further down.
	 */
	public void disableUser(String userName,String disableCause, String disableCauseDetail) throws com.ralvafen.foundation.module.GenericException;
	
	/**
	 * Takes a primitive long, so a null id cannot be passed here, unlike the Long-keyed methods.
	 */
	public abstract String getHeadId(long userId) throws com.ralvafen.foundation.module.GenericException;

	public abstract List getUserInRole(String roleName) throws com.ralvafen.foundation.module.GenericException;

	/**
	 * Overload that looks users up by a numeric role id instead of a role name.
	 */
	public abstract List getUserInRole(int roleId) throws GenericException;

	public abstract List getUserInRoleWithOrg(String organId) throws com.ralvafen.foundation.module.GenericException;

	public abstract User findByCustomerId(String customerId) throws com.ralvafen.foundation.module.GenericException;

	public User findByIdCard(String idCard) throws GenericException;

	/**
	 * Declares no checked exception, so failures can reach callers only as unchecked exceptions.
	 */
	void updateUserOnLeave(Long userId, boolean user_on_leave);

	Collection findByAllConditions(Map conditionMap, String allowOrganIds, int start, int limit) throws GenericException;

	/**
	 * allowOrganIds and allowDeptIds are SQL text, as in countByAllConditions, and carry the same
	 * rule about how they are built.
	 */
	Collection findByAllConditionsInAllowed(Map conditionMap, String allowOrganIds, String allowDeptIds, int start, int limit) throws GenericException;

	/**
	 * Takes an array of role ids and, like updateUserOnLeave, declares no GenericException.
	 */
	Collection findByRoleIDS(Long roles[], int start, int limit);
	
	public abstract void disableUser(String userName, String disableCause) throws GenericException;
	
	/**
	 * With needOrgFilter set, only users of the allowed organs and departments are returned.
	 */
	Collection findAllByRoleId(Long roleId, int pageNumber, int pageSize, boolean needOrgFilter) throws GenericException;
}
