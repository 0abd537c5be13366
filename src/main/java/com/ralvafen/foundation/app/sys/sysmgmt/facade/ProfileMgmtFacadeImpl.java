/*
 * Implements profile management, where a profile is a role of the group role type kept through the
 * same role data service and tables as ordinary roles. Each mutating call checks its arguments,
 * then that a current application user exists, then lets admins through and limits everyone else
 * to profiles owned by or linked to their own organization and to organizations in their available
 * list. Once the checks pass, private do-helpers write link records straight through DAO objects:
 * profile-to-role, organization-to-role and user-to-role. Replace operations, the tree builders
 * and the assignable lists are handed to a shared role facade, and revoking a profile from an
 * organization also asks the user facade for that organization's users.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProfileMgmtFacadeImpl implements ProfileMgmtFacade {

	
	/**
	 * Role facade that receives every delegated call, including the tree builder and the role-ID
	 * lookups used by the tree methods; one instance is created per facade object.
	 */
	private RoleMgmtFacadeImpl roleFacade = new RoleMgmtFacadeImpl();
	/**
	 * Used only to list the users under an organization when a profile is revoked from it, and to
	 * load a user for the non-admin user check.
	 */
	private UserMgmtFacade userFacade = new UserMgmtFacadeImpl();
	
	
    /**
     * Non-admins may only create profiles owned by their own organization; admins may name any
     * owner organization, but it must exist. The new ID is written back into the passed profile,
     * then an organization-role link ties the profile to its owner organization.
     */
    @Override
	public Long createProfile(Profile profile) throws UnauthorizedOrgAccessException,
			UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profile, "Profile cannot be null!");
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		Long profileId = null;
		if (!FacadeUtils.appUserAdminCheck()) {
			// getOrganId gives a String, so it is parsed to Long before comparing with the owner
			// org ID; a non-numeric value throws NumberFormatException.
			Long appOrgId = Long.valueOf(AppUserContext.getCurrentUser()
					.getOrganId());
			if (!appOrgId.equals(profile.getOwnerOrgId()))
				throw new UnauthorizedOrgAccessException();
			profileId = SysMgmtDSLocator.getRoleDS().createRole(profile);
		} else {
			// Only existence is checked here: orgAvailableHandler throws GenericException if the
			// organization is not found.
			orgAvailableHandler(profile.getOwnerOrgId().toString());
			profileId = SysMgmtDSLocator.getRoleDS().createRole(profile);
		}
		profile.setProfileId(profileId);
		
		OrgRole orgRole = new OrgRole();
		orgRole.setRoleId(profileId);
		orgRole.setOrgId(profile.getOwnerOrgId());
		// This link is what profileOrgAvaibleCheck looks for, so without it non-admin users of the
		// owner organization could not pass the profile on to users or sub-organizations.
		DaoFactory.getInstance().getTOrgRoleDao().create(orgRole);
		return profileId;
	}

    /**
     * The stored profile must exist and have the same owner organization as the passed one, so an
     * update can never move ownership, not even for admins. Non-admins must also belong to that
     * owner organization.
     */
    @Override
	public void updateProfile(Profile profile) throws UnauthorizedOrgAccessException,
			UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profile, "Profile cannot be null!");
		FacadeUtils.mandatoryArgumentCheck(profile.getProfileId(),
				"Profile ID cannot be empty!");
		FacadeUtils.roleExistCheck(profile.getProfileId());
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		Long profileId = profile.getProfileId();
		Profile profileLoaded = loadProfile(profileId);
		// A missing stored profile is reported as an access error, not as a not-found error.
		if (profileLoaded == null
				|| !profileLoaded.getOwnerOrgId().equals(profile.getOwnerOrgId())) {
			throw new UnauthorizedOrgAccessException();
		}
		if (!FacadeUtils.appUserAdminCheck()) {

			if (!profile.getOwnerOrgId().equals(Long.valueOf(AppUserContext.getCurrentUser()
					.getOrganId())))
				throw new UnauthorizedOrgAccessException();
			SysMgmtDSLocator.getRoleDS().updateRole(profile);
		} else {
			SysMgmtDSLocator.getRoleDS().updateRole(profile);
		}
	}

    /**
     * Admins remove any profile by ID without loading it; non-admins need the profile to exist,
     * else GenericException, and to be owned by their organization.
     */
    @Override
	public void deleteProfile(Long profileId) throws UnauthorizedOrgAccessException,
			UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (FacadeUtils.appUserAdminCheck()) {
			SysMgmtDSLocator.getRoleDS().removeRole(profileId);
		} else {
			Profile profile = loadProfile(profileId);
			if (profile == null)
				throw new GenericException((new StringBuilder(
						"No profile found for profile ID: '")).append(
						profileId).append("'").toString());
			if (!appUserProfileCheck(profile.getOwnerOrgId()))
				throw new UnauthorizedOrgAccessException();
			SysMgmtDSLocator.getRoleDS().removeRole(profileId);
		}
	}

    /**
     * Non-admins must own the profile through their organization, and every ID in roleIds must
     * pass orgRoleRelationCheck for that organization. An empty list creates nothing.
     */
    @Override
	public void assignRolesToProfile(List<Long> roleIds, Long profileId)
			throws UnauthorizedRoleAccessException,
			UnauthorizedOrgAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (FacadeUtils.appUserAdminCheck()) {
			doAssignRoleToProfile(profileId, roleIds);
		} else {
			if (!appUserProfileCheckWithProfileId(profileId))
				throw new UnauthorizedOrgAccessException();
			if (!FacadeUtils.orgRoleRelationCheck(AppUserContext
					.getCurrentUser().getOrganId(), roleIds))
				throw new UnauthorizedRoleAccessException();
			doAssignRoleToProfile(profileId, roleIds);
		}
	}

    /**
     * Unlike assigning, a null or empty list returns before the user check, so nothing is verified
     * or deleted.
     */
    @Override
	public void revokeRolesFromProfile(List<Long> roleIds, Long profileId)
			throws UnauthorizedRoleAccessException,
			UnauthorizedOrgAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		if (roleIds == null || roleIds.isEmpty())
			return;
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (FacadeUtils.appUserAdminCheck()) {
			doRevokeRolesFromProfile(profileId, roleIds);
		} else {
			if (!appUserProfileCheckWithProfileId(profileId))
				throw new UnauthorizedOrgAccessException();
			if (!FacadeUtils.orgRoleRelationCheck(AppUserContext
					.getCurrentUser().getOrganId(), roleIds))
				throw new UnauthorizedRoleAccessException();
			doRevokeRolesFromProfile(profileId, roleIds);
		}
	}

    /**
     * Replaces the profile's whole role set: a null list is ignored, while an empty list revokes
     * every current role. Admins pass false as the rights-check flag; non-admins must first own
     * the profile, and the role rights are then checked inside doUpdateRolesOfProfile.
     */
    @Override
	public void updateRolesOfProfile(List<Long> roleIds, Long profileId)
			throws UnauthorizedRoleAccessException,
			UnauthorizedOrgAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		if (roleIds == null)
			return;
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (FacadeUtils.appUserAdminCheck()) {
			doUpdateRolesOfProfile(profileId, roleIds, false);
		} else {
			if (!appUserProfileCheckWithProfileId(profileId))
				throw new UnauthorizedOrgAccessException();
			doUpdateRolesOfProfile(profileId, roleIds, true);
		}
	}

    /**
     * orgProfileCheck performs the user-availability and access checks, and all of them run before
     * any write. No duplicate check is made here before the link is created.
     */
    @Override
	public void assignProfileToOrg(Long profileId, String orgId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedOrgAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");
		orgProfileCheck(profileId, orgId, false);
		doAssignProfileToOrg(profileId, orgId);
	}

    /**
     * Each ID is checked and written in turn by assignProfileToOrg; an exception stops the loop at
     * that item.
     */
    @Override
	public void assignProfilesToOrg(List<Long> profileIds, String orgId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedOrgAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");
		if (profileIds == null || profileIds.isEmpty())
			return;
		for (Long profileId : profileIds)
			assignProfileToOrg(profileId, orgId);

	}

    /**
     * Same per-item loop as assignProfilesToOrg, with the profile fixed and the organization
     * varying.
     */
    @Override
	public void assignOrgsToProfile(List<String> orgIds, Long profileId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedOrgAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		if (orgIds == null || orgIds.isEmpty())
			return;
		for (String orgId : orgIds)
			assignProfileToOrg(profileId, orgId);

	}

    /**
     * With the revoke flag set, the profile must already be linked to the target organization, and
     * non-admins may not revoke from their own organization. The revoke also removes the profile
     * from the users found under that organization.
     */
    @Override
	public void revokeProfileFromOrg(Long profileId, String orgId)
			throws UnauthorizedOrgAccessException,
			UnauthorizedProfileAccessException,
			UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");
		orgProfileCheck(profileId, orgId, true);
		doRevokeProfileFromOrg(profileId, orgId);
	}

    /**
     * Each ID goes through the full single-item revoke, checks included; an exception stops the
     * loop at that item.
     */
    @Override
	public void revokeProfilesFromOrg(List<Long> profileIds, String orgId)
			throws UnauthorizedOrgAccessException,
			UnauthorizedProfileAccessException,
			UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");
		if (profileIds == null || profileIds.isEmpty())
			return;
		for (Long profileId : profileIds)
			revokeProfileFromOrg(profileId, orgId);

	}

    /**
     * Profiles are roles in storage, so the role facade's replace operation is given the profile
     * IDs as role IDs; no group-type filter is applied here.
     */
    @Override
	public void updateProfilesOfOrg(List<Long> profileIds, String orgId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		roleFacade.updateRolesOfOrg(profileIds, orgId);

	}

    /**
     * Delegates as role IDs, like updateProfilesOfOrg.
     */
    @Override
	public void updateOrgsOfProfile(List<String> orgIds, Long profileId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		roleFacade.updateOrgsOfRole(orgIds, profileId);

	}

    /**
     * Non-admins need the profile linked to their own organization and the user's organization in
     * the list getAvailableOrgIds gives with both flags true.
     */
    @Override
	public void assignProfileToUser(Long profileId, Long userId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		userProfileCheck(userId, profileId);
		doAssignProfileToUser(profileId, userId);
	}

    /**
     * Each ID is checked and inserted in turn by assignProfileToUser; an exception stops the loop
     * at that item.
     */
    @Override
	public void assignProfilessToUser(List<Long> profileIds, Long userId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		if (profileIds == null || profileIds.isEmpty())
			return;
		for (Long profileId : profileIds)
			assignProfileToUser(profileId, userId);

	}

    /**
     * Same per-item loop with the profile fixed and the user varying.
     */
    @Override
	public void assignUsersToProfile(List<Long> userIds, Long profileId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		if (userIds == null || userIds.isEmpty())
			return;
		for (Long userId : userIds)
			assignProfileToUser(profileId, userId);

	}

    /**
     * Uses the same checks as assigning, then deletes the user-role link.
     */
    @Override
	public void revokeProfileFromUser(Long profileId, Long userId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		userProfileCheck(userId, profileId);
		doRevokeProfileFromUser(profileId, userId);
	}

    /**
     * Each ID goes through the full single-item revoke, checks included.
     */
    @Override
	public void revokeProfilesFromUser(List<Long> profileIds, Long userId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		if (profileIds == null || profileIds.isEmpty())
			return;
		for (Long profileId : profileIds)
			revokeProfileFromUser(profileId, userId);

	}

    /**
     * Delegates to the role facade with the profile IDs used as role IDs.
     */
    @Override
	public void updateProfilesOfUser(List<Long> profileIds, Long userId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		roleFacade.updateRolesOfUser(profileIds, userId);

	}

    /**
     * Delegates to the role facade with the profile ID used as the role ID.
     */
    @Override
	public void updateUsersOfProfile(List<Long> userIds, Long profileId)
			throws UnauthorizedProfileAccessException,
			UnauthorizedUserAccessException, UnauthorizedOperationException {
		roleFacade.updateUsersOfRole(userIds, profileId);

	}

    /**
     * Copies the role value object into a Profile through FacadeUtils.getCopiedObject; the role
     * type is not checked, so any role ID loads. Callers in this class treat a null result as not
     * found.
     */
    @Override
	public Profile loadProfile(Long profileId) {
		RoleVO rolevo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(profileId);
		return (Profile) FacadeUtils.getCopiedObject(rolevo,
				com.ralvafen.foundation.app.sys.sysmgmt.facade.Profile.class);
	}

    /**
     * Keeps only group-type roles; a null from the data service becomes an immutable empty list,
     * otherwise a new ArrayList is filled with copies.
     */
    @Override
	public List<Profile> listProfiles() {
		List rolevos = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(RoleType.ROLETYPE_GROUP);
		if (rolevos == null)
			return Collections.emptyList();
		List<Profile> result = new ArrayList<Profile>();
		FacadeUtils.fillCopiedList(rolevos, result, Profile.class);
		return result;
	}

    /**
     * The data service takes pageNo before pageSize, the reverse of this method's parameters. The
     * type filter is passed as the enum's string form under the role-type criteria key.
     */
    @Override
	public List<Profile> listProfilesByPage(int pageSize, int pageNo) {
		Map conditions = new HashMap();
		conditions.put(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE,
				RoleType.ROLETYPE_GROUP.toString());
		Collection searchResult = SysMgmtDSLocator.getRoleDS()
				.getRolesByConditions(conditions, pageNo, pageSize);
		if (searchResult == null)
			return Collections.emptyList();
		List<Profile> result = new ArrayList<Profile>();
		FacadeUtils.fillCopiedList(searchResult, result, Profile.class);
		return result;
	}

    /**
     * Forces the search onto group-type roles: a different role type throws GenericException, and
     * a missing one is put into the caller's condition object, which is thereby changed. For
     * example, a condition with no type gets the group type added before findByConditions runs.
     */
    @Override
	public List<Profile> queryProfiles(QueryCondition condition) {
		if (condition.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE) != null) {
			String conditionRoleType = condition
					.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE);
			if (!RoleType.ROLETYPE_GROUP.toString().equals(
					conditionRoleType))
				throw new GenericException("This method cannot be performed for such role type: '" + conditionRoleType + "'");
		} else {
			condition.put(
					SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE,
					RoleType.ROLETYPE_GROUP.toString());
		}
		Collection searchResult = DaoFactory.getInstance().getTRoleDao()
				.findByConditions(condition);
		if (searchResult == null)
			return Collections.emptyList();
		List<Profile> result = new ArrayList<Profile>();
		FacadeUtils.fillCopiedList(searchResult, result, Profile.class);
		return result;
	}

    /**
     * Same role-type rule as queryProfiles; the DAO is given pageNo before pageSize.
     */
    @Override
	public List<Profile> queryProfilesByPage(QueryCondition condition,
			int pageSize, int pageNo) {
		if (condition.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE) != null) {
			String conditionRoleType = condition
					.get(SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE);
			if (!RoleType.ROLETYPE_GROUP.toString()
					.equals(conditionRoleType))
				throw new GenericException((new StringBuilder(
						"This method cannot be performed for such role type: '"))
						.append(conditionRoleType).append("'").toString());
		} else {
			condition.put(
					SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE,
					RoleType.ROLETYPE_GROUP.toString());
		}
		Collection searchResult = DaoFactory.getInstance().getTRoleDao()
				.findByConditions(condition, pageNo, pageSize);
		if (searchResult == null)
			return Collections.emptyList();
		List<Profile> result = new ArrayList<Profile>();
		FacadeUtils.fillCopiedList(searchResult, result, Profile.class);
		return result;
	}

    /**
     * Non-admins may only view organizations in their available list. The tree marks as assigned
     * the roles linked to orgId and as assignable those linked to the caller's own organization,
     * and passes the caller's super-admin flag to the builder. The single root node is copied into
     * a one-element ProfileTreeNode list.
     */
    @Override
	public List<ProfileTreeNode> getProfileTreeOfOrg(String orgId,
        boolean displayNotAssignable)
		throws UnauthorizedOperationException, UnauthorizedOrgAccessException
	{
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		List avaibleOrgIds = FacadeUtils.getAvailableOrgIds(AppUserContext
				.getCurrentUser().getOrganId(), true, true);
		if (!FacadeUtils.appUserAdminCheck() && !avaibleOrgIds.contains(orgId))
			throw new UnauthorizedOrgAccessException();
		AppUser appUser = AppUserContext.getCurrentUser();
		boolean superAdmin = appUser.isSuperAdmin();
		List<Long> assignedIds = roleFacade.getRoleIdsOfOrg(orgId);
		List<Long> assignableIds = roleFacade.getRoleIdsOfOrg(appUser.getOrganId());

		List<RoleTreeNode> rootNodes = new ArrayList<RoleTreeNode>();
		rootNodes.add(roleFacade.getProfileTree(assignedIds, assignableIds,
				superAdmin));
		List<ProfileTreeNode> result = new ArrayList<ProfileTreeNode>();
		FacadeUtils.fillCopiedList(rootNodes, result, ProfileTreeNode.class);
		return result;
	}

    /**
     * Non-admins may only view users whose organization is in their available list; a missing user
     * also raises the user-access exception inside userAvailableCheck. Assignable roles come from
     * the user's organization, and the super-admin flag passed to the builder is always false
     * here, unlike the organization tree.
     */
    @Override
	public List<ProfileTreeNode> getProfileTreeOfUser(Long userId,
        boolean displayNotAssignable)
		throws UnauthorizedOperationException, UnauthorizedOrgAccessException
	{
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (!FacadeUtils.appUserAdminCheck() && !userAvailableCheck(userId))
			throw new UnauthorizedUserAccessException();
		List<Long> assignedIds = roleFacade.getRoleIdsOfUser(userId);
		List<Long> assignableIds = roleFacade.getRoleIdsOfUserOrg(userId);
		List<RoleTreeNode> rootNodes = new ArrayList<RoleTreeNode>();
		rootNodes.add(roleFacade.getProfileTree(assignedIds, assignableIds,
				false));
		List<ProfileTreeNode> result = new ArrayList<ProfileTreeNode>();
		FacadeUtils.fillCopiedList(rootNodes, result, ProfileTreeNode.class);
		return result;
	}

    /**
     * Passed straight to the role facade; this class adds no check of its own.
     */
    @Override
	public List<OrgTreeNode> getAssignableOrgTreeOfProfile(Long profileId)
			throws UnauthorizedRoleAccessException,
			UnauthorizedOperationException {
		return roleFacade.getAssignableOrgTreeOfRole(profileId);
	}

    /**
     * Passed straight to the role facade with the arguments in the same order.
     */
    @Override
	public List<UserRoleEntry> getAssignableUsersOfProfile(Long profileId,
			int pageNo, int pageSize) throws UnauthorizedRoleAccessException,
			UnauthorizedOperationException {
		return roleFacade.getAssignableUsersOfRole(profileId, pageNo, pageSize);
	}

    /**
     * Returns null, not an empty list, when the DAO returns null. In the loop the body takes the
     * next element and the update clause then adds its role ID, so IDs keep the DAO's iteration
     * order.
     */
    @Override
	public List<Long> getAssignedProfilesOfUser(Long userId) {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		Collection profiles = DaoFactory.getInstance().getTRoleDao()
				.findByRoleTypeIDAndUser(RoleType.ROLETYPE_GROUP,
						userId);
		if (profiles == null) {
			return null;
		} else {
			List<Long> ids = new ArrayList<Long>();
			com.ralvafen.foundation.app.sys.sysmgmt.data.Role profile;
			for (Iterator iterator = profiles.iterator(); iterator.hasNext(); ids
					.add(profile.getRoleId()))
				profile = (com.ralvafen.foundation.app.sys.sysmgmt.data.Role) iterator
						.next();

			return ids;
		}
	}

    /**
     * orgId must parse as a long, else Long.valueOf throws NumberFormatException. Null passing and
     * the ID loop match getAssignedProfilesOfUser.
     */
    @Override
	public List<Long> getAssignedProfileIdsOfOrg(String orgId) {
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");
		List<com.ralvafen.foundation.app.sys.sysmgmt.data.Role> profiles = DaoFactory
				.getInstance().getTOrgRoleDao()
				.getRolesByorgIdandRoleType(RoleType.ROLETYPE_GROUP,
						Long.valueOf(orgId));
		if (profiles == null) {
			return null;
		} else {
			List<Long> ids = new ArrayList<Long>();
			com.ralvafen.foundation.app.sys.sysmgmt.data.Role profile;
			for (Iterator iterator = profiles.iterator(); iterator.hasNext(); ids
					.add(profile.getRoleId()))
				profile = (com.ralvafen.foundation.app.sys.sysmgmt.data.Role) iterator
						.next();

			return ids;
		}
	}

    /**
     * Reads the roles linked to the profile through profile-role records directly from the DAO; a
     * null DAO result is returned as null.
     */
    @Override
	public List<Long> getAssignedRoles(Long profileId) {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		List<com.ralvafen.foundation.app.sys.sysmgmt.data.Role> roles = DaoFactory.getInstance()
				.getTGroupRoleRoleDao().getRolesByGroupRoleId(profileId);
		if (roles == null) {
			return null;
		} else {
			List<Long> ids = new ArrayList<Long>();
			com.ralvafen.foundation.app.sys.sysmgmt.data.Role role;
			for (Iterator iterator = roles.iterator(); iterator.hasNext(); ids
					.add(role.getRoleId()))
				role = (com.ralvafen.foundation.app.sys.sysmgmt.data.Role) iterator
						.next();

			return ids;
		}
	}

    /**
     * Returns the role IDs the role facade reports as assigned to the profile's owner
     * organization, with the owner org ID turned into a String. A missing profile throws
     * GenericException.
     */
    @Override
	public List<Long> getAssignableRoles(Long profileId) {
		FacadeUtils.mandatoryArgumentCheck(profileId, "Profile ID cannot be empty!");
		RoleVO profile = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(profileId);
		if (profile == null)
			throw new GenericException("No profile found for profile ID: '"
					+ profileId + "'");
		Long ownerOrgId = profile.getOwnerOrgId();
		return roleFacade.getAssignedRoleIdsOfOrg(ownerOrgId.toString());
	}

    /**
     * Convenience overload that passes true for displayNotAssignable.
     */
    @Override
	public List<ProfileTreeNode> getProfileTreeOfOrg(String orgId)
			throws UnauthorizedOperationException,
			UnauthorizedOrgAccessException {
		return getProfileTreeOfOrg(orgId, true);
	}

    /**
     * Convenience overload that passes true for displayNotAssignable.
     */
    @Override
	public List<ProfileTreeNode> getProfileTreeOfUser(Long userId)
			throws UnauthorizedOperationException,
			UnauthorizedOrgAccessException {
		return getProfileTreeOfUser(userId, true);
	}

	/**
	 * True when the caller's organization, parsed to Long, equals ownerOrgId; a null ownerOrgId
	 * gives false.
	 */
	private boolean appUserProfileCheck(Long ownerOrgId) {
		Long appUserOrgId = Long.valueOf(AppUserContext.getCurrentUser()
				.getOrganId());
		if (appUserOrgId.equals(ownerOrgId))
			return true;
		else
			return false;
	}

	/**
	 * Throws GenericException for a missing profile, so callers get a not-found error rather than
	 * an access error.
	 */
	private boolean appUserProfileCheckWithProfileId(Long profileId) {
		Profile profile = loadProfile(profileId);
		if (profile == null) {
			throw new GenericException("No profile found for profile ID: '"
					+ profileId + "'");
		} else {
			return appUserProfileCheck(profile.getOwnerOrgId());
		}
	}

	/**
	 * One profile-role record per ID; repeated IDs in roleIds lead to repeated create calls.
	 */
	private void doAssignRoleToProfile(Long profileId, List<Long> roleIds) {
		for (Long roleId : roleIds) {
			GroupRoleRole profileRole = new GroupRoleRole();
			profileRole.setGroupRoleId(profileId);
			profileRole.setRoleId(roleId);
			DaoFactory.getInstance().getTGroupRoleRoleDao()
					.create(profileRole);
		}

	}

	/**
	 * Each delete is given a new record carrying only the profile and role IDs.
	 */
	private void doRevokeRolesFromProfile(Long profileId, List<Long> roleIds) {
		for (Long roleId : roleIds) {
			GroupRoleRole profileRole = new GroupRoleRole();
			profileRole.setGroupRoleId(profileId);
			profileRole.setRoleId(roleId);
			DaoFactory.getInstance().getTGroupRoleRoleDao()
					.delete(profileRole);
		}

	}

	/**
	 * Reads the profile's role IDs from getIDOfRoleAccessRights; only String entries are kept and
	 * parsed to Long, so entries of other types are skipped. For example, the entries "3" and "7"
	 * give [3, 7].
	 */
	private List<Long> getAllRolesIdsOfProfile(Long profileId) {
		List<Long> result = new ArrayList<Long>();
		List ids = SysMgmtDSLocator.getRoleDS()
				.getIDOfRoleAccessRights(profileId);
		// A null result means the profile holds no roles, so an empty list is returned.
		if (ids == null)
			return result;
		for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
			Object id = iterator.next();
			if (id instanceof String)
				result.add(Long.valueOf(id.toString()));
		}

		return result;
	}

	/**
	 * Revokes all current roles before assigning the new list, so IDs present in both lists are
	 * deleted and created again. With the rights check, the caller's organization must relate to
	 * both the old and the new role IDs, so a non-admin cannot drop a role it could not grant.
	 * Example: old [3, 7] and new [7, 9] deletes 3 and 7, then creates 7 and 9.
	 */
	private void doUpdateRolesOfProfile(Long profileId, List<Long> roleIds,
			boolean rightsCheck) {
		List<Long> originalRoleIds = getAllRolesIdsOfProfile(profileId);
		if (rightsCheck) {
			boolean revokeRights = FacadeUtils.orgRoleRelationCheck(
					AppUserContext.getCurrentUser().getOrganId(),
					originalRoleIds);
			boolean updateRights = FacadeUtils.orgRoleRelationCheck(
					AppUserContext.getCurrentUser().getOrganId(), roleIds);
			if (!revokeRights || !updateRights)
				throw new UnauthorizedRoleAccessException();
			doRevokeRolesFromProfile(profileId, originalRoleIds);
			doAssignRoleToProfile(profileId, roleIds);
		} else {
			doRevokeRolesFromProfile(profileId, originalRoleIds);
			doAssignRoleToProfile(profileId, roleIds);
		}
	}

	/**
	 * Shared by assign and revoke to organizations; admins pass once a current user exists. The
	 * flag selects which organization the profile link is checked against and turns on the
	 * own-organization guard.
	 */
	private void orgProfileCheck(Long profileId, String orgId,
			boolean revokeFlag) {
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (!FacadeUtils.appUserAdminCheck()) {
			// To assign, the profile must be linked to the caller's own organization, so non-admins
			// can only pass on profiles their organization holds; to revoke, to the target one.
			if (!profileOrgAvaibleCheck(profileId, revokeFlag ? orgId : AppUserContext
					.getCurrentUser().getOrganId()))
				throw new UnauthorizedRoleAccessException();
			// The target must be in the list getAvailableOrgIds gives with the first flag false,
			// unlike the user checks, which pass true.
			List subOrgIds = FacadeUtils.getAvailableOrgIds(AppUserContext
					.getCurrentUser().getOrganId(), false, true);
			if (!subOrgIds.contains(orgId))
				throw new UnauthorizedOrgAccessException();
			if (revokeFlag
					&& orgId.equals(AppUserContext.getCurrentUser()
							.getOrganId()))
				throw new GenericException((new StringBuilder(
						"Cannot remove the profile from current user organization!"))
						.toString());
		}
	}

	/**
	 * True when at least one org-role record links the profile to the organization; orgId is
	 * parsed to Long first.
	 */
	private boolean profileOrgAvaibleCheck(Long profileId, String orgId) {
		List list = DaoFactory.getInstance().getTOrgRoleDao()
				.getOrgsByRoleIdOrgId(profileId, Long.valueOf(orgId));
		if (list == null || list.isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * Writes the organization-role link; orgId must parse as a long.
	 */
	private void doAssignProfileToOrg(Long profileId, String orgId) {
		OrgRole orgProfile = new OrgRole();
		orgProfile.setOrgId(Long.valueOf(orgId));
		orgProfile.setRoleId(profileId);
		DaoFactory.getInstance().getTOrgRoleDao().create(orgProfile);
	}

	/**
	 * After deleting the link, revokes the profile from each user that queryUsersUnderOrgId
	 * returns for the organization with an empty condition, so its users lose the profile together
	 * with the organization. Users elsewhere keep their links.
	 */
	private void doRevokeProfileFromOrg(Long profileId, String orgId) {
		OrgRole orgProfile = new OrgRole();
		orgProfile.setOrgId(Long.valueOf(orgId));
		orgProfile.setRoleId(profileId);
		DaoFactory.getInstance().getTOrgRoleDao().delete(orgProfile);
		List<User> users = userFacade.queryUsersUnderOrgId(new QueryCondition(), orgId);
		if (users != null && !users.isEmpty())
			for (User user : users)
				doRevokeProfileFromUser(profileId, user.getUserId());

	}

	/**
	 * Deletes by a new record holding only the user and profile IDs.
	 */
	private void doRevokeProfileFromUser(Long profileId, Long userId) {
		UserRole userrole = new UserRole();
		userrole.setRoleId(profileId);
		userrole.setUserId(userId);
		DaoFactory.getInstance().getTUserRoleDao().delete(userrole);
	}

	/**
	 * Shared by assign and revoke to users. The user is loaded only for non-admins, so for admins
	 * a missing user is not detected here.
	 */
	private void userProfileCheck(Long userId, Long profileId) {
		if (!FacadeUtils.appUserAvaible())
			throw new UnauthorizedOperationException();
		if (!FacadeUtils.appUserAdminCheck()) {
			if (!profileOrgAvaibleCheck(profileId,
					AppUserContext.getCurrentUser().getOrganId()))
				throw new UnauthorizedRoleAccessException();
			User user = userFacade.loadUser(userId);
			if (user == null)
				throw new GenericException("No user found for user ID: '"
						+ userId + "'");
			List subOrgIds = FacadeUtils.getAvailableOrgIds(AppUserContext
					.getCurrentUser().getOrganId(), true, true);
			if (!subOrgIds.contains(user.getOrganId()))
				throw new UnauthorizedUserAccessException();
		}
	}

	/**
	 * Writes the user-role link with insert, where the other link writers call create.
	 */
	private void doAssignProfileToUser(Long profileId, Long userId) {
		UserRole userRole = new UserRole();
		userRole.setRoleId(profileId);
		userRole.setUserId(userId);
		DaoFactory.getInstance().getTUserRoleDao().insert(userRole);
	}

	/**
	 * A missing user throws the user-access exception instead of returning false.
	 */
	private boolean userAvailableCheck(Long userId) {
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if (uservo == null)
			throw new UnauthorizedUserAccessException();
		else
			return orgAvailableCheck(uservo.getOrganId());
	}

	/**
	 * A null or empty available list means no access; otherwise membership decides.
	 */
	private boolean orgAvailableCheck(String orgId) {
		List subOrgIds = FacadeUtils.getAvailableOrgIds(AppUserContext
				.getCurrentUser().getOrganId(), true, true);
		if (subOrgIds == null || subOrgIds.isEmpty())
			return false;
		else
			return subOrgIds.contains(orgId);
	}

	/**
	 * Checks existence only, with GenericException naming the ID when the organization is not
	 * found.
	 */
	private void orgAvailableHandler(String orgId) {
		CompanyOrganVO vo = SysMgmtDSLocator.getOrganDS().findOrganById(orgId);
		if (vo == null)
			throw new GenericException((new StringBuilder(
					"No organization found for ID:'")).append(orgId)
					.append("'").toString());
	}

}
