/*
 * Declares the profile management operations: creating, changing and deleting profiles, linking
 * them to roles, orgs and users, and reading them as lists, pages, query results and trees. Each
 * link kind has single, batch and update forms. Every method that changes data declares
 * Unauthorized exceptions, so callers must handle them. Of the read methods, only the tree and
 * assignable lookups declare any. The plain list, load and id lookups declare none.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.List;

public interface ProfileMgmtFacade{
 
   
	/**
	 * Returns a Long, the same type every other method here takes as a profile id.
	 */
	public Long createProfile(Profile profile) throws UnauthorizedOrgAccessException,UnauthorizedOperationException;

   
	public void updateProfile(Profile profile) throws UnauthorizedOrgAccessException,UnauthorizedOperationException;

    

	public void deleteProfile(Long profileId) throws UnauthorizedOrgAccessException,UnauthorizedOperationException;

    

	/**
	 * Role links take a list, so several role ids can be attached to one profile in a single call.
	 */
	public void assignRolesToProfile(List<Long> roleIds, Long profileId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;

    

	public void revokeRolesFromProfile(List<Long> roleIds, Long profileId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;

	/**
	 * Like its assign and revoke siblings, this declares the role, org and operation exceptions.
	 */
	public void updateRolesOfProfile(List<Long> roleIds,Long profileId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;
	
  

	/**
	 * Org ids are String while profile, role and user ids are Long, so the compiler rejects
	 * swapped arguments.
	 */
	public void  assignProfileToOrg(Long profileId, String orgId) throws UnauthorizedProfileAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;

   

	public void assignProfilesToOrg(List<Long> profileIds, String orgId) throws UnauthorizedProfileAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;

	  
	public void  assignOrgsToProfile(List<String> orgIds, Long profileId) throws UnauthorizedProfileAccessException, UnauthorizedOrgAccessException,UnauthorizedOperationException;

	
	public void revokeProfileFromOrg(Long profileId, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedProfileAccessException,UnauthorizedOperationException;

   
	public void revokeProfilesFromOrg(List<Long> profileId, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedProfileAccessException,UnauthorizedOperationException;

	/**
	 * Unlike the assign and revoke org methods, this method and updateOrgsOfProfile declare
	 * UnauthorizedUserAccessException rather than UnauthorizedOrgAccessException. A catch block
	 * written for the other org methods needs changing here.
	 */
	public void updateProfilesOfOrg(List<Long> profileIds, String orgId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;
			
  

	public void updateOrgsOfProfile(List<String> orgIds, Long profileId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

 

	public void assignProfileToUser(Long profileId, Long userId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

   

	/**
	 * Batch form of assignProfileToUser, taking a list of profile ids for one user.
	 */
	public void assignProfilessToUser(List<Long> profileIds, Long userId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

   

	public void assignUsersToProfile(List<Long> userIds, Long profileId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

	
	public void revokeProfileFromUser(Long profileId, Long userId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

    

	public void revokeProfilesFromUser(List<Long> profileIds, Long userId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

    

	public void updateProfilesOfUser(List<Long> profileIds, Long userId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

   

	public void updateUsersOfProfile(List<Long> userIds, Long roleId) throws UnauthorizedProfileAccessException, UnauthorizedUserAccessException,UnauthorizedOperationException;

   
	
	/**
	 * Loads one profile by id and declares no exceptions.
	 */
	public Profile loadProfile(Long profileId);

	

	public List<Profile> listProfiles();

   

	/**
	 * Paged form of listProfiles, selecting by page index and page size rather than by row bounds.
	 */
	public List<Profile> listProfilesByPage(int pageIndex, int pageSize);

	/**
	 * Criteria arrive as string key and value pairs in a QueryCondition map.
	 */
	public List<Profile> queryProfiles(QueryCondition condition);
	
	public List<Profile> queryProfilesByPage(QueryCondition condition, int pageIndex, int pageSize);

   
	/**
	 * Returns ProfileTreeNode lists, a RoleTreeNode subclass, so code that walks role trees can
	 * walk these too. The overload below adds a toLeaf flag.
	 */
	public List<ProfileTreeNode> getProfileTreeOfOrg(String orgId) throws UnauthorizedOperationException, UnauthorizedOrgAccessException;

 

	public List<ProfileTreeNode> getProfileTreeOfOrg(String orgId, boolean toLeaf) throws UnauthorizedOperationException, UnauthorizedOrgAccessException;

   

	/**
	 * The user tree forms declare UnauthorizedOrgAccessException, not
	 * UnauthorizedUserAccessException.
	 */
	public List<ProfileTreeNode> getProfileTreeOfUser(Long userId) throws UnauthorizedOperationException, UnauthorizedOrgAccessException;

    

	public List<ProfileTreeNode> getProfileTreeOfUser(Long userId, boolean toLeaf)throws UnauthorizedOperationException, UnauthorizedOrgAccessException;

   


	/**
	 * Returns OrgTreeNode entries, not profiles, and declares role and operation exceptions.
	 */
	public List<OrgTreeNode> getAssignableOrgTreeOfProfile(Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedOperationException;

   

	/**
	 * Paged by page index and page size, returning UserRoleEntry rows rather than User objects.
	 */
	public List<UserRoleEntry> getAssignableUsersOfProfile(Long profileId,int pageIndex, int pageSize) throws UnauthorizedRoleAccessException, UnauthorizedOperationException;

   
	/**
	 * Returns only profile ids; fetch full profiles with loadProfile.
	 */
	public List<Long> getAssignedProfilesOfUser(Long UserId);
	
	
	public List<Long> getAssignedProfileIdsOfOrg(String orgId);
	
	/**
	 * getAssignedRoles and getAssignableRoles both return role ids for one profile, without role
	 * objects.
	 */
	public List<Long> getAssignedRoles(Long profileId);
	
	public List<Long> getAssignableRoles(Long profileId);
}
