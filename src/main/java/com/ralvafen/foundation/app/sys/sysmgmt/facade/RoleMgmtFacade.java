/*
 * Declares role management operations. They cover the life cycle and rights of limitation roles,
 * linking roles to orgs and users, and finding profiles that refer to a role link. They also cover
 * reading roles as lists, pages, queries and trees, and producing role ids. The limitation role
 * and rights methods declare no exceptions. Every org and user link method declares Unauthorized
 * exceptions. Rights are named by String ids, roles by Long ids and orgs by String ids.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.List;

public interface RoleMgmtFacade {
	
  
	/**
	 * Returns a Long, the type the other methods take as roleId.
	 */
	public Long createLimitationRole(Role role);
	   
	
	
	public void updateLimitationRole(Role role);
    
	
	
	public void deleteLimitationRole(Long roleId);
	
	
	/**
	 * This method and updateLimitationRolesOfRight cover the same link from both sides. One takes
	 * a role with many right ids, the other a right id with many roles.
	 */
	public void updateRightsOfLimitationRole(List<String> rightsList, Long roleId);
     

	public void updateLimitationRolesOfRight(List<Long> roleList, String rightId);
    
	/**
	 * The assign and revoke forms take a list of right ids for one role.
	 */
	public void assignRightsToLimitationRole(List<String> rightsList, Long roleId);
    

	
	public void revokeRightsFromLimitationRole(List<String> rightsList, Long roleId);
      
	


	
	/**
	 * The org link methods take the org id as a String and declare role, org and operation
	 * exceptions.
	 */
	public void assignRoleToOrg(Long roleId, String orgId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;
   

	public void assignRolesToOrg(List<Long> roleIds, String orgId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;
   

	public void  assignOrgsToRole(List<String> orgIds, Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;
	
	
	public void revokeRoleFromOrg(Long roleId, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException,UnauthorizedOperationException;
  

    
	public void revokeRolesFromOrg(List<Long> roleId, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException,UnauthorizedOperationException;
	

	public void updateRolesOfOrg(List<Long> roleIds,String orgId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException,UnauthorizedOperationException;
			
  
	

	public void updateOrgsOfRole(List<String> orgIds, Long roleId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException,UnauthorizedOperationException;
	
	
	/**
	 * The user link methods take Long user ids and declare role, user and operation exceptions.
	 */
	public void assignRoleToUser(Long roleId, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
    
 
	public void assignRolesToUser(List<Long> roleIds, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
    

	public void assignUsersToRole(List<Long> userIds, Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
    

	public void revokeRoleFromUser(Long roleId, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
   
	
	public void revokeRolesFromUser(List<Long> roleId, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
   
	
	
	public void updateRolesOfUser(List<Long> roleIds, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
	
	



	public void updateUsersOfRole(List<Long> userIds, Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
    
	
	/**
	 * Returns the ids of profiles that refer to the given role and org pair.
	 */
	public List<Long> findProfilesRefTheOrgRole(Long roleId, String orgId);
    
    
    /**
     * The user form of findProfilesRefTheOrgRole, keyed by a Long user id.
     */
    public List<Long> findProfilesRefTheUserRole(Long roleId, Long userId);
    

	/**
	 * Returns full Role objects, unlike the assigned lookups below, which return only ids.
	 */
	public List<Role> listRoles();
    	
    
	public List<Role> listRolesByPage(int pageIndex, int pageSize);
	
    
	
	/**
	 * Criteria are string key and value pairs held in a QueryCondition map.
	 */
	public List<Role> queryRoles(QueryCondition condition);
	
    
	
	public List<Role> queryRolesByPage(QueryCondition condition, int pageIndex, int pageSize);
	
	
	/**
	 * Tree lookups take roleType as a boxed Integer, and the overloads add a toLeaf flag. The org
	 * forms declare org access errors.
	 */
	public List<RoleTreeNode> getRoleTreeOfOrg(String orgId, java.lang.Integer roleType) throws UnauthorizedOperationException, UnauthorizedOrgAccessException;
	
   
	public List<RoleTreeNode> getRoleTreeOfOrg(String orgId, java.lang.Integer roleType, boolean toLeaf) throws UnauthorizedOperationException, UnauthorizedOrgAccessException;
	
   
	/**
	 * The user tree forms declare UnauthorizedUserAccessException in place of the org one.
	 */
	public List<RoleTreeNode> getRoleTreeOfUser(Long userId, java.lang.Integer roleType) throws UnauthorizedOperationException, UnauthorizedUserAccessException;
	
    
	public List<RoleTreeNode> getRoleTreeOfUser(Long userId, java.lang.Integer roleType, boolean toLeaf) throws UnauthorizedOperationException, UnauthorizedUserAccessException;
	
    

	
	/**
	 * The sub tree forms add a parentRoleId. Both the org and user forms declare org, role and
	 * operation exceptions.
	 */
	public List<RoleTreeNode> getSubRoleTreeOfOrg(String orgId, java.lang.Integer roleType, Long parentRoleId) throws UnauthorizedOperationException, UnauthorizedOrgAccessException, UnauthorizedRoleAccessException;
	
   

	public List<RoleTreeNode> getSubRoleTreeOfOrg(String orgId, java.lang.Integer roleType, Long parentRoleId, boolean toLeaf) throws UnauthorizedOperationException, UnauthorizedOrgAccessException, UnauthorizedRoleAccessException;
	
    

	public List<RoleTreeNode> getSubRoleTreeOfUser(Long userId, java.lang.Integer roleType, Long parentRoleId) throws UnauthorizedOperationException, UnauthorizedOrgAccessException, UnauthorizedRoleAccessException;
	
   

	public List<RoleTreeNode> getSubRoleTreeOfUser(Long userId, java.lang.Integer roleType, Long parentRoleId, boolean toLeaf) throws UnauthorizedOperationException, UnauthorizedOrgAccessException, UnauthorizedRoleAccessException;
	
    


	/**
	 * Returns org tree nodes for a role and declares role and operation exceptions.
	 */
	public List<OrgTreeNode> getAssignableOrgTreeOfRole(Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedOperationException;
	
   

	/**
	 * Paged by page index and page size, returning UserRoleEntry rows.
	 */
	public List<UserRoleEntry> getAssignableUsersOfRole(Long roleId, int pageIndex, int pageSize) throws UnauthorizedRoleAccessException, UnauthorizedOperationException;
	
	

	/**
	 * Takes the user id as a String, while the user link methods take a Long.
	 */
	public List<Long> getAssignedRolesOfUser(String userId);
    
	


	/**
	 * Returns only role ids for the org; load each with loadRole.
	 */
	public List<Long> getAssignedRoleIdsOfOrg(String orgId);
	

	public Role loadRole(Long roleId);
	
	
	/**
	 * Returns the limitation rights of a role as String right ids.
	 */
	public List<String> getLimitationRightsOfRole(Long roleId);
	
	
	/**
	 * Takes a user name rather than a user id.
	 */
	public boolean isRoleAssignedToUser(Long roleId,String userName);
	
    
		
	/**
	 * Produces a Long role id from a parent role id and a role type, the same pair the sub tree
	 * lookups take.
	 */
	public Long generateRoleId(Long parentRoleId, java.lang.Integer roleType);


}
