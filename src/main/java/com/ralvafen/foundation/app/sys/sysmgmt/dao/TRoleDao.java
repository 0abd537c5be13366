package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabRoleBo;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.Map;

/**
 * Stores, finds, counts and pages through roles.
 */
public interface TRoleDao {

	public Long insert(Role role) throws GenericException;

	public void update(Role role) throws GenericException;

	public void delete(Long id) throws GenericException;

	public Collection findAll() throws GenericException;

	public Role findByID(Long id) throws GenericException;

	/**
	 *
	 * @param conditions contains elements [count]
	 * @param pageNo
	 * @return
	 * @throws GenericException
	 */
	public Collection findByConditions(Map conditions, int pageNo , int pageSize)
		throws GenericException;

	/**
	 *
	 * @param conditions contains elements [count]
	 * @return the total
	 * @throws GenericException
	 */
	public Integer countByConditions(Map conditions)
			throws GenericException;

	/**
	 * Counts roles using the same filters as the matching findByAllConditions. The idStr and
	 * isProfile arguments are still required here.
	 */
	public Integer countByAllConditions(Map conditions,String idStr ,
				String isProfile)
			throws GenericException;
	/**
	 * The allOrg flag chooses another way of matching roles. It should be kept the same as the
	 * flag used in the paged query.
	 */
	public Integer countByAllConditions(Map conditions,String idStr ,
			String isProfile, boolean allOrg)
		throws GenericException;


	public Collection findByModuleID(String moduleID)
		throws  GenericException;

	/**
	 * Filters roles by the fields set on the given setup-table role object.
	 */
	public Collection findBySetUpTabRole(SetUpTabRoleBo setUpTabRole)
			throws  GenericException;

	public Collection findByOrganID(String organID)
		throws  GenericException;

	public Collection findByRoleTypeID(Integer roleTypeId)
		throws  GenericException;

	public Collection findByRoleTypeIDAndUser(Integer roleTypeId,Long userID)
		throws  GenericException;

	public Collection findByRoleTypeIDAndSubRoleTypeID(Integer roleTypeId,Integer subRoleTypeID)
		throws  GenericException;

	public Collection findByUserIDAndRoleTypeIDAndSubRoleTypeID(Long userID,Integer roleTypeId,Integer subRoleTypeID)
		throws  GenericException;

	public Collection findByUserID(Long userID)
		throws  GenericException;

	/**
	 * Matches the role name exactly, while findByNameLike below does a partial match.
	 */
	public Collection findByName(String Name)
		throws  GenericException;
	public Collection findByNameLike(String Name)
		throws  GenericException;

	public Collection findByUserName(String userName) throws GenericException;
	public Collection findByActionID(String actionID) throws GenericException;
	public Collection findByMaskID(String maskID) throws GenericException;

	public Collection findByAllConditions(Map conditions, String idStr ,
			String isProfile, int pageNo , int pageSize)
		throws  GenericException;
	/**
	 * The extra allOrg flag changes how the matching roles are chosen.
	 */
	public Collection findByAllConditions(Map conditions, String idStr ,
			String isProfile, int pageNo , int pageSize,boolean allOrg)
		throws  GenericException;




	public  Collection findByUserIDandRoleType(Long userID,Integer roleTypeID)
		throws GenericException;



	/**
	 * get module for group role
	 * @param moduleId
	 * @return
	 * @throws GenericException
	 */

	public Collection getRoleByModuleID(String moduleId)
		throws GenericException;


	public Collection getRoleByOrgID(String orgId)
		throws GenericException;


	/**
	 * Function descript : use to find all roles in orgID contained in conditions,when not use searching called this method
	 */
	public Collection findAllIntoTree(Map conditions) throws  GenericException;


	/**
	 * Returns the ids of the profiles that refer to the given org-role pair.
	 */
	public Collection<Long> findProfilesRefTheOrgRole(Long roleId, Long orgId);

	/**
	 * Returns the ids of the profiles that refer to the given user-role pair.
	 */
	public Collection<Long> findProfilesRefTheUserRole(Long roleId, Long userId);

	public Collection findByConditions(Map conditions) throws GenericException;

	/**
	 * When topFlag is true, only the top-level roles of the hierarchy, those without a parent role,
	 * are returned.
	 */
	public Collection findForHierarchyQurery(Integer roleType, boolean topFlag) throws GenericException;
	
	/**
	 * Pages through only the roles that have no profile attached.
	 */
	public Collection findAllWithoutProfile(int pageSize , int pageNo) throws  GenericException;
	
	
}
