/*
 * Manages roles through the sysmgmt data services and DAOs: it edits limitation roles and their
 * right lists, links roles to organizations and users, and builds the role trees shown for an org
 * or a user. Org and user link changes first pass a permission check on the current AppUser
 * (roleOrgCheck or roleUserCheck, both ending in appUserValidation), then write OrgRole or
 * UserRole rows, and many end by clearing a cache in the role data service. Batch and update
 * methods reuse private helpers that skip the cache clear, so each public call clears only once.
 * Update methods diff the stored links against the requested list, revoke the extras, then assign
 * the new ones. Tree nodes are marked assigned when their role is linked to the target, and
 * assignable when it is linked to the org that bounds granting or the flag says super admin;
 * operation and org nodes map to role ids through generateRoleId.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.DefaultSuperAdminDetector;
import com.ralvafen.foundation.app.sys.sysmgmt.ISuperAdminDetector;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The default implementation for RoleMgmtFacade interface.
 */
public class RoleMgmtFacadeImpl implements RoleMgmtFacade {
	
	/**
	 * Own ModuleMgmtFacadeImpl instance, read only for the module trees that operation-role nodes
	 * are built from.
	 */
	private ModuleMgmtFacade moduleMgmtFacade = new ModuleMgmtFacadeImpl();
	
	@Override
	public Long createLimitationRole(Role role) {
		// The role data service creates the role and returns its id; the role-profile cache is
		// cleared after the insert so later reads include the new role.
		Long roleId = SysMgmtDSLocator.getRoleDS().createRole(role);
		this.clearRoleProfileCache();
		return roleId;
	}

	@Override
	public void updateLimitationRole(Role role) {
		// All three checks run before the update, so a null role, a null id or an unknown role
		// stops the call before anything is written.
		FacadeUtils.mandatoryArgumentCheck(role, "No role information to be updated!");
		FacadeUtils.mandatoryArgumentCheck(role.getRoleId(), "Role ID cannot be empty!");
		FacadeUtils.roleExistCheck(role.getRoleId());
		SysMgmtDSLocator.getRoleDS().updateRole(role);
	}

	@Override
	public void deleteLimitationRole(Long roleId) {
		// The role-profile cache is cleared after removal, as in createLimitationRole.
		SysMgmtDSLocator.getRoleDS().removeRole(roleId);
		this.clearRoleProfileCache();
	}

	@Override
	public void updateRightsOfLimitationRole(List<String> rightIds, Long roleId) {
		// Replaces the role's whole right list with rightIds, so any right left out is dropped;
		// revokeRightsFromLimitationRole ends by calling this, and assignRightsToLimitationRole
		// writes its merged list through the same data-service call.
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		SysMgmtDSLocator.getRoleDS().updateRoleAccessRights(roleId, rightIds);
	}

	@Override
	public void updateLimitationRolesOfRight(List<Long> roleIds, String rightId) {
		FacadeUtils.mandatoryArgumentCheck(rightId, "Right ID cannot be empty!");
		// This only adds rightId to the listed roles; roles not listed keep whatever rights they
		// had. The rightId check runs first, so a missing rightId fails even when the list is
		// empty.
		if (roleIds == null || roleIds.isEmpty())
			return;

		List<String> rightIds;

		// Each call merges rightId into the role's current rights, so every listed role keeps its
		// other rights.
		for (Long roleId : roleIds) {
			rightIds = new ArrayList<String>();
			rightIds.add(rightId);
			this.assignRightsToLimitationRole(rightIds, roleId);
		}
	}

	@Override
	public void assignRightsToLimitationRole(List<String> rightIds, Long roleId) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");
		if (rightIds == null || rightIds.isEmpty())
			return;

		// The stored list is raw, so each entry is turned into a String with toString before it is
		// compared with the new ids.
		List originalRights = SysMgmtDSLocator.getRoleDS().getIDOfRoleAccessRights(roleId);

		List<String> allRights = new ArrayList<String>();

		// New ids go first and stored ids are appended only when not already present. Example:
		// rightIds [A, B] and stored [B, C] give [A, B, C]. Duplicates inside rightIds itself are
		// kept as given.
		allRights.addAll(rightIds);

		if (originalRights != null && !originalRights.isEmpty()) {

			for (Object object : originalRights) {
				String rightId = object.toString();
				if (!allRights.contains(rightId))
					allRights.add(rightId);
			}
		}

		// The merged list is written as a full replacement of the role's rights.
		SysMgmtDSLocator.getRoleDS().updateRoleAccessRights(roleId, allRights);
	}

	@Override
	public void revokeRightsFromLimitationRole(List<String> rightIds, Long roleId) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");
		if (rightIds == null || rightIds.isEmpty())
			return;

		List<String> updateRights = new ArrayList<String>();
		List<String> allRights = SysMgmtDSLocator.getRoleDS().getIDOfRoleAccessRights(roleId);
		// A role with no stored rights has nothing to revoke, so nothing is written.
		if (allRights == null || allRights.isEmpty())
			return;

		// Keeps each stored right not named in rightIds. Example: stored [A, B, C] and rightIds
		// [B, D] write [A, C]; D is ignored because the role never had it. Revoking every stored
		// right writes an empty list.
		for (String allId : allRights) {
			if (!rightIds.contains(allId))
				updateRights.add(allId);
		}

		this.updateRightsOfLimitationRole(updateRights, roleId);
	}

	@Override
	public void assignRoleToOrg(Long roleId, String orgId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException, UnauthorizedOperationException {
		// roleOrgCheck throws when the caller may not grant this role or reach this org, and
		// otherwise returns true, so its result needs no test.
		this.roleOrgCheck(roleId, orgId, false);

		this.insertOrgRole(orgId, roleId);
	}

	@Override
	public void assignRolesToOrg(List<Long> roleIds, String orgId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException, UnauthorizedOperationException {
		if (roleIds == null || roleIds.isEmpty())
			return;

		// The empty-list return comes before the org id check, so an empty list with a null orgId
		// returns quietly.
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		// Each role goes through assignRoleToOrg and so gets its own permission check.
		for (Long roleId : roleIds)
			this.assignRoleToOrg(roleId, orgId);
	}

	@Override
	public void assignOrgsToRole(List<String> orgIds, Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedOrgAccessException, UnauthorizedOperationException {
		if (orgIds == null || orgIds.isEmpty())
			return;

		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		for (String orgId : orgIds)
			this.assignRoleToOrg(roleId, orgId);
	}

	@Override
	public void revokeRoleFromOrg(Long roleId, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		// doRevokeRoleFromOrg does not clear the cache, so this single revoke clears it here,
		// while the batch revoke clears once after its loop.
		this.doRevokeRoleFromOrg(roleId, orgId);

		this.clearUserRoleCache();
	}

	@Override
	public void revokeRolesFromOrg(List<Long> roleIds, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException, UnauthorizedOperationException {
		if (roleIds == null || roleIds.isEmpty())
			return;

		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		for (Long roleId : roleIds)
			this.doRevokeRoleFromOrg(roleId, orgId);

		this.clearUserRoleCache();
	}

	@Override
	public void updateRolesOfOrg(List<Long> roleIds, String orgId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		// A null list leaves the org unchanged, while an empty list revokes every role the org
		// holds.
		if (roleIds == null)
			return;

		List<Long> existRoleIds = DaoFactory.getInstance().getTOrgRoleDao().getRoleIdsByOrgId(orgId);

		List<Long> toDel = new ArrayList<Long>();
		List<Long> added = new ArrayList<Long>();

		// toDel starts as every stored role id; each requested id is taken out of it, and ids not
		// found there are new. Example: stored [1, 2, 3] and requested [2, 4] give toDel [1, 3]
		// and added [4].
		toDel.addAll(existRoleIds);

		for (Long roleId : roleIds) {
			// roleId is a Long, so List.remove(Object) is the overload called, not remove(int
			// index); it removes one matching entry and reports whether it found one.
			if (!toDel.remove(roleId))
				added.add(roleId);
		}

		// Removals run before additions, each removal through the full cascading org revoke.
		for (Long roleId : toDel)
			this.doRevokeRoleFromOrg(roleId, orgId);

		// assignRolesToOrg returns at once on an empty list and otherwise runs the permission
		// check for each new role.
		this.assignRolesToOrg(added, orgId);

		this.clearUserRoleCache();
	}

	@Override
	public void updateOrgsOfRole(List<String> orgIds, Long roleId) throws UnauthorizedOrgAccessException, UnauthorizedRoleAccessException, UnauthorizedOperationException {
		// The null check runs before the roleId check, so a null orgIds list returns even when
		// roleId is null; an empty list revokes the role from every org that holds it.
		if (orgIds == null)
			return;

		FacadeUtils.mandatoryArgumentCheck(roleId, "Organization cannot be empty!");

		// Same diff as updateRolesOfOrg, keyed by org id strings: stored orgs missing from orgIds
		// are revoked, requested orgs not yet stored are assigned.
		List<String> existOrgIds = DaoFactory.getInstance().getTOrgRoleDao().getOrgIdsByRoleId(roleId);

		List<String> toDel = new ArrayList<String>();
		List<String> added = new ArrayList<String>();

		toDel.addAll(existOrgIds);

		for (String orgId : orgIds) {
			if (!toDel.remove(orgId))
				added.add(orgId);
		}

		for (String orgId : toDel)
			this.doRevokeRoleFromOrg(roleId, orgId);

		for (String orgId : added)
			this.assignRoleToOrg(roleId, orgId);

		this.clearUserRoleCache();
	}

	@Override
	public void assignRoleToUser(Long roleId, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		this.assignRoleToUserQuietly(roleId, userId);

		this.clearUserRoleCache();
	}

	/**
	 * Shared by the single and batch assign paths; it clears no cache, so each public caller
	 * clears the user-role cache once at the end.
	 */
	private void assignRoleToUserQuietly(Long roleId, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		// Throws when the role is unknown, when the caller's org lacks the role, or when the
		// user's org is outside the caller's org and its subtree, unless the caller is a named
		// super admin.
		this.roleUserCheck(roleId, userId, false);

		Collection<UserRole> userRoles = DaoFactory.getInstance().getTUserRoleDao().findByUserRole(userId, roleId);

		// An existing link for the same user and role raises GenericException instead of being
		// skipped, so assigning the same role twice fails.
		if (userRoles != null && !userRoles.isEmpty())
			throw new GenericException("Role [" + roleId + "] had been assigned to user [" + userId + "]!");

		UserRole userRole = new UserRole();
		userRole.setUserId(userId);
		userRole.setRoleId(roleId);

		DaoFactory.getInstance().getTUserRoleDao().insert(userRole);
	}

	@Override
	public void assignRolesToUser(List<Long> roleIds, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		if (roleIds == null || roleIds.isEmpty())
			return;

		// As in the org batch methods, the empty-list return comes before the user id check.
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");

		for (Long roleId : roleIds)
			this.assignRoleToUserQuietly(roleId, userId);

		this.clearUserRoleCache();
	}

	private void clearUserRoleCache() {
		SysMgmtDSLocator.getRoleDS().clearUserRoleCache();
	}
	
	private void clearRoleProfileCache() {
		SysMgmtDSLocator.getRoleDS().clearRoleProfileCache();
	}

	@Override
	public void assignUsersToRole(List<Long> userIds, Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		if (userIds == null || userIds.isEmpty())
			return;

		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		for (Long userId : userIds)
			this.assignRoleToUserQuietly(roleId, userId);

		this.clearUserRoleCache();
	}

	@Override
	public void revokeRoleFromUser(Long roleId, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		// doRevokeRoleFromUser refuses when the user holds a profile that contains this role.
		this.doRevokeRoleFromUser(roleId, userId);

		this.clearUserRoleCache();
	}

	@Override
	public void revokeRolesFromUser(List<Long> roleIds, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		if (roleIds == null || roleIds.isEmpty())
			return;

		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");

		for (Long roleId : roleIds)
			this.doRevokeRoleFromUser(roleId, userId);

		this.clearUserRoleCache();
	}

	@Override
	public void updateRolesOfUser(List<Long> roleIds, Long userId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");

		// Same diff as updateRolesOfOrg. A requested id listed twice that is already stored
		// removes the stored entry once and then lands in added, where assignRoleToUserQuietly
		// throws because the link exists.
		List<Long> existRoleIds = DaoFactory.getInstance().getTUserRoleDao().getRoleIdsByUserId(userId);

		List<Long> toDel = new ArrayList<Long>();
		List<Long> added = new ArrayList<Long>();

		toDel.addAll(existRoleIds);

		for (Long roleId : roleIds) {
			if (!toDel.remove(roleId))
				added.add(roleId);
		}

		for (Long roleId : toDel)
			this.doRevokeRoleFromUser(roleId, userId);

		for (Long roleId : added)
			this.assignRoleToUserQuietly(roleId, userId);

		this.clearUserRoleCache();
	}

	@Override
	public void updateUsersOfRole(List<Long> userIds, Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedUserAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		// The stored user ids are copied into a list so entries can be removed during the diff.
		Collection<Long> existUserIds = DaoFactory.getInstance().getTUserRoleDao().findUserIdByRoleId(roleId);

		List<Long> toDel = new ArrayList<Long>();
		List<Long> added = new ArrayList<Long>();

		toDel.addAll(existUserIds);

		for (Long userId : userIds) {
			if (!toDel.remove(userId))
				added.add(userId);
		}

		for (Long userId : toDel)
			this.doRevokeRoleFromUser(roleId, userId);

		for (Long userId : added)
			this.assignRoleToUserQuietly(roleId, userId);

		this.clearUserRoleCache();
	}

	@Override
	public List<Long> findProfilesRefTheOrgRole(Long roleId, String orgId) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		// orgId must parse as a long for the DAO call; a non-numeric id throws
		// NumberFormatException. A null DAO result is returned as null, any other result is copied
		// into a new ArrayList.
		Collection<Long> profileIds = DaoFactory.getInstance().getTRoleDao().findProfilesRefTheOrgRole(roleId, Long.valueOf(orgId));

		if (profileIds == null)
			return null;

		else
			return new ArrayList<Long>(profileIds);
	}

	@Override
	public List<Long> findProfilesRefTheUserRole(Long roleId, Long userId) {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		// A null DAO result stays null; any other result is copied into a new list.
		Collection<Long> profileIds = DaoFactory.getInstance().getTRoleDao().findProfilesRefTheUserRole(roleId, userId);

		if (profileIds == null)
			return null;

		else
			return new ArrayList<Long>(profileIds);
	}

	@Override
	public List<Role> listRoles() {
		// -1 is passed for both page arguments, where listRolesByPage passes the caller's page
		// size and number. Each returned value is copied into a Role by
		// FacadeUtils.fillCopiedList.
		Collection roles = SysMgmtDSLocator.getRoleDS().getAllRolesWithoutProfile(-1, -1);
		if (roles == null)
			return null;

		List<Role> result = new ArrayList<Role>();

		FacadeUtils.fillCopiedList(roles, result, Role.class);

		return result;
	}

	@Override
	public List<Role> listRolesByPage(int pageSize, int pageNo) {
		Collection searchResult = SysMgmtDSLocator.getRoleDS().getAllRolesWithoutProfile(pageSize, pageNo);
		if (searchResult == null)
			return null;

		List<Role> result = new ArrayList<Role>();

		FacadeUtils.fillCopiedList(searchResult, result, Role.class);

		return result;
	}

	@Override
	public List<Role> queryRoles(QueryCondition condition) {
		// A null search result gives null, not an empty list.
		Collection searchResult = DaoFactory.getInstance().getTRoleDao().findByConditions(condition);
		if (searchResult == null)
			return null;

		List<Role> result = new ArrayList<Role>();

		FacadeUtils.fillCopiedList(searchResult, result, Role.class);

		return result;
	}

	@Override
	public List<Role> queryRolesByPage(QueryCondition condition, int pageSize, int pageNo) {
		// The DAO receives pageNo before pageSize, the reverse of this method's parameter order.
		Collection searchResult = DaoFactory.getInstance().getTRoleDao().findByConditions(condition, pageNo, pageSize);
		if (searchResult == null)
			return null;

		List<Role> result = new ArrayList<Role>();

		FacadeUtils.fillCopiedList(searchResult, result, Role.class);

		return result;
	}

	@Override
	public List<RoleTreeNode> getRoleTreeOfOrg(String orgId, Integer roleType, boolean displayNotAssignable) throws UnauthorizedOperationException, UnauthorizedOrgAccessException {
		// An uninitialised user context fails first; after that only non-super-admins are limited
		// to their own org and the orgs under it.
		if (!this.appUserAvaible())
			throw new UnauthorizedOperationException();
		
		if (!this.appUserAdminCheck()) {
			if (!this.orgAvailableCheck(orgId))
				throw new UnauthorizedOrgAccessException();
		}		

		AppUser appUser = AppUserContext.getCurrentUser();
		boolean superAdmin = appUser.isSuperAdmin();
		
		// assignedIds marks roles the target org already holds; assignableIds is what the caller's
		// own org holds, matching appUserValidation, which lets a caller grant only roles given to
		// their org. A super admin gets every node assignable regardless.
		List<Long> assignedIds = this.getRoleIdsOfOrg(orgId);
		List<Long> assignableIds = this.getRoleIdsOfOrg(appUser.getOrganId());

		List<RoleTreeNode> rootNodes = new ArrayList<RoleTreeNode>();

		// A roleType matching none of the four branches leaves the returned list empty.
		if (RoleType.ROLETYPE_GROUP.equals(roleType))
			rootNodes.add(getProfileTree(assignedIds, assignableIds, superAdmin));

		else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
			rootNodes.add(getOperationTree(assignedIds, assignableIds, superAdmin));

		else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
			rootNodes.add(getLimitationTree(assignedIds, assignableIds, superAdmin));

		else if (RoleType.ROLETYPE_ORG.equals(roleType))
			rootNodes.add(getAccessOrgTree(assignedIds, assignableIds, superAdmin));
		
		return rootNodes;
	}

	private RoleTreeNode getRootNode(Integer roleType) {
		RoleTreeNode root = new RoleTreeNode();
		// The root has id "0" and parent "-1"; first-level nodes of every tree use "0" as their
		// parent id, and the sub-tree methods treat roleId 0 as a request for those first-level
		// nodes.
		root.setId("0");
		root.setPId("-1");
		root.setRoleType(roleType);
		root.setAssignable(false);
		root.setAssigned(false);

		String langId = AppUserContext.getCurrentUserLangId();
		String msgId = null;

		// The display name comes from a message id chosen per role type and looked up in the
		// current user's language; an unknown type reaches StringResource with a null msgId.
		if (RoleType.ROLETYPE_GROUP.equals(roleType))
			msgId = "MSG_901122419";

		else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
			msgId = "MSG_901122421";

		else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
			msgId = "MSG_901122420";

		else if (RoleType.ROLETYPE_ORG.equals(roleType))
			msgId = "MSG_901122417";

		root.setDisplayName(StringResource.getStringData(msgId, langId));

		return root;
	}
	
	/**
	 * Sub role types are grouping nodes under the root: never assigned or assignable, and carrying
	 * the sub type id both as node id and as subRoleType, which the limitation tree and sub-tree
	 * methods use to fetch the roles beneath them.
	 */
	private List<RoleTreeNode> getLimitationTypeNodes() {
		Collection<SubRoleType> srts = DaoFactory.getInstance().getTSubRoleTypeDao().findAll();
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();
		
		for (SubRoleType srt : srts) {
			RoleTreeNode typeNode = new RoleTreeNode();
			typeNode.setId(String.valueOf(srt.getSubTypeId()));
			typeNode.setPId("0");
			typeNode.setDisplayName(srt.getSubTypeName());
			typeNode.setRoleType(RoleType.ROLETYPE_LIMITATION);
			typeNode.setAssignable(false);
			typeNode.setAssigned(false);
			typeNode.setSubRoleType(srt.getSubTypeId());
			nodes.add(typeNode);
		}
		
		return nodes;
	}

	RoleTreeNode getProfileTree(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		RoleTreeNode root = this.getRootNode(RoleType.ROLETYPE_GROUP);
		// Profiles hang directly under the root, with no deeper levels.
		root.setChildren(this.getAllProfileNodes(assignedRoleIds, assignableRoleIds, isSuperAdmin));
		return root;
	}

	RoleTreeNode getOperationTree(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		RoleTreeNode root = this.getRootNode(RoleType.ROLETYPE_OPERATION);
		root.setChildren(this.getModuleNodes(assignedRoleIds, assignableRoleIds, isSuperAdmin));
		return root;
	}

	/**
	 * Two levels under the root: one node per sub role type, each holding the limitation roles of
	 * that sub type.
	 */
	RoleTreeNode getLimitationTree(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		RoleTreeNode root = this.getRootNode(RoleType.ROLETYPE_LIMITATION);
		List<RoleTreeNode> subRoleTypes = getLimitationTypeNodes();
		for (RoleTreeNode n : subRoleTypes) {
			n.setChildren(this.getLimitationRoleNodes(n.getSubRoleType(), assignedRoleIds, assignableRoleIds, isSuperAdmin));
		}
		root.setChildren(subRoleTypes);
		return root;
	}

	RoleTreeNode getAccessOrgTree(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		RoleTreeNode root = this.getRootNode(RoleType.ROLETYPE_ORG);
		root.setChildren(this.getAccessOrgNodes(assignedRoleIds, assignableRoleIds, isSuperAdmin));
		return root;
	}

	private List<RoleTreeNode> getAllProfileNodes(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		List<RoleVO> rolevos = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(RoleType.ROLETYPE_GROUP);
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();
		RoleTreeNode n;

		// Profile node ids are role ids, so assigned and assignable are plain membership tests on
		// the role id lists.
		for (RoleVO p : rolevos) {
			n = new RoleTreeNode();
			n.setId(p.getRoleId().toString());
			n.setPId("0");
			n.setRoleType(RoleType.ROLETYPE_GROUP);
			n.setDisplayName(p.getRoleName());
			n.setAssignable(isSuperAdmin ? true : assignableRoleIds.contains(p.getRoleId()));
			n.setAssigned(assignedRoleIds.contains(p.getRoleId()));
			nodes.add(n);
		}

		return nodes;
	}

	private List<RoleTreeNode> getModuleNodes(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();

		List<ModuleTreeNode> modules = moduleMgmtFacade.getModuleTree();

		buildModuleRoleTree(assignedRoleIds, assignableRoleIds, isSuperAdmin, nodes, modules);

		return nodes;
	}

	/**
	 * Depth-first walk of the module tree: each module node is added to parents, and the recursive
	 * call then adds the child modules to n.getChildren(). Node ids are module ids, while assigned
	 * and assignable are tested on the role id that generateRoleId derives.
	 */
	private void buildModuleRoleTree(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin, List<RoleTreeNode> parents, List<ModuleTreeNode> modules) {
		RoleTreeNode n;
		Long roleId = null;
		for (ModuleTreeNode m : modules) {
			n = new RoleTreeNode();
			n.setId(m.getModuleId());
			n.setPId(m.getParentId());
			// The display name key is "COD_T_MODULE_" followed by the module id, looked up in the
			// current user's language.
			n.setDisplayName(StringResource.getStringData("COD_T_MODULE_" + m.getModuleId(), AppUserContext.getCurrentUserLangId()));
			n.setRoleType(RoleType.ROLETYPE_OPERATION);

			// Example: module 12 maps to role id -912, so the id lists must hold that derived
			// value for the node to be marked. The module id must parse as a long.
			roleId = generateRoleId(Long.valueOf(m.getModuleId()),RoleType.ROLETYPE_OPERATION);
			n.setAssignable(isSuperAdmin ? true : assignableRoleIds.contains(roleId));
			n.setAssigned(assignedRoleIds.contains(roleId));

			parents.add(n);

			buildModuleRoleTree(assignedRoleIds, assignableRoleIds, isSuperAdmin, n.getChildren(), m.getChildren());
		}
	}

	private List<RoleTreeNode> getLimitationRoleNodes(Integer subRoleType, List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();

		List<RoleVO> roles = SysMgmtDSLocator.getRoleDS().findRolesBySubRoleType(subRoleType);

		for (RoleVO r : roles) {
			RoleTreeNode n = new RoleTreeNode();
			n.setId(r.getRoleId() + "");
			// The parent id is the role's sub role type, which is the id of its type node, so the
			// role sits under its group.
			n.setPId(r.getSubRoleType() + "");
			n.setDisplayName(r.getRoleName());
			n.setRoleType(RoleType.ROLETYPE_LIMITATION);
			n.setAssignable(isSuperAdmin ? true : assignableRoleIds.contains(r.getRoleId()));
			n.setAssigned(assignedRoleIds.contains(r.getRoleId()));
			n.setSubRoleType(subRoleType);
			nodes.add(n);
		}
		return nodes;
	}

	private List<RoleTreeNode> getAccessOrgNodes(List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();
		// Every org is loaded flat, made into a node carrying its own org id and parent id, then
		// nested by roleTreeNodeHandler; orgs whose parent is not in the set come back as
		// top-level nodes.
		Collection<CompanyOrganVO> orgs = SysMgmtDSLocator.getOrganDS().getAll();

		RoleTreeNode n;
		Long roleId = null;

		for (CompanyOrganVO org : orgs) {
			n = new RoleTreeNode();

			n.setId(org.getOrganId());
			n.setPId(org.getParentId());
			n.setDisplayName(org.getCompanyName());
			n.setRoleType(RoleType.ROLETYPE_ORG);

			// Example: org "7" gives role id -87 under the org prefix.
			roleId = this.generateRoleId(Long.valueOf(org.getOrganId()), RoleType.ROLETYPE_ORG);
			n.setAssignable(isSuperAdmin ? true : assignableRoleIds.contains(roleId));
			n.setAssigned(assignedRoleIds.contains(roleId));

			nodes.add(n);
		}

		return this.roleTreeNodeHandler(nodes);
	}

	/**
	 * One level only: the entries getSubModuleTree returns for moduleId, with no recursion, so a
	 * tree can be loaded a level at a time; "0" asks for the top level.
	 */
	List<RoleTreeNode> getSubModuleNodes(String moduleId, List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();
		List<ModuleTreeNode> modules = moduleMgmtFacade.getSubModuleTree(moduleId);
		Long roleId = null;
		RoleTreeNode n = null;
		for (ModuleTreeNode m : modules) {
			n = new RoleTreeNode();
			n.setId(m.getModuleId());
			n.setPId(m.getParentId());
			n.setDisplayName(StringResource.getStringData("COD_T_MODULE_" + m.getModuleId(), AppUserContext.getCurrentUserLangId()));
			n.setRoleType(RoleType.ROLETYPE_OPERATION);

			roleId = generateRoleId(Long.valueOf(m.getModuleId()),RoleType.ROLETYPE_OPERATION);
			n.setAssignable(isSuperAdmin ? true : assignableRoleIds.contains(roleId));
			n.setAssigned(assignedRoleIds.contains(roleId));

			nodes.add(n);
		}
		return nodes;
	}

	List<RoleTreeNode> getSubAccessOrgNodes(String accessOrgId, List<Long> assignedRoleIds, List<Long> assignableRoleIds, boolean isSuperAdmin) {
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();
		Collection<CompanyOrganVO> orgs = null;
		RoleTreeNode n;
		Long roleId = null;

		// "0" is the root node's id, so it asks for head orgs; any other id asks for that org's
		// sub orgs.
		if ("0".equals(accessOrgId))
			orgs = SysMgmtDSLocator.getOrganDS().getAllHeads();
		else
			orgs = SysMgmtDSLocator.getOrganDS().getSubOrgans(accessOrgId);

		for (CompanyOrganVO org : orgs) {
			n = new RoleTreeNode();

			n.setId(org.getOrganId());
			n.setPId(org.getParentId());
			n.setDisplayName(org.getCompanyName());
			n.setRoleType(RoleType.ROLETYPE_ORG);

			roleId = this.generateRoleId(Long.valueOf(org.getOrganId()), RoleType.ROLETYPE_ORG);
			n.setAssignable(isSuperAdmin ? true : assignableRoleIds.contains(roleId));
			n.setAssigned(assignedRoleIds.contains(roleId));

			nodes.add(n);
		}

		return nodes;
	}

	List<Long> getRoleIdsOfOrg(String orgId) {
		return DaoFactory.getInstance().getTOrgRoleDao().getRoleIdsByOrgId(orgId);
	}

	List<Long> getRoleIdsOfUserOrg(Long userId) {
		// The roles a user may be given are those of the user's own organization.
		return this.getRoleIdsOfOrg(SysMgmtDSLocator.getUserDS().getUserByUserID(userId).getOrganId());
	}

	List<Long> getRoleIdsOfUser(Long userId) {
		return DaoFactory.getInstance().getTUserRoleDao().getRoleIdsByUserId(userId);
	}

	@Override
	public List<RoleTreeNode> getRoleTreeOfUser(Long userId, Integer roleType, boolean displayNotAssignable) throws UnauthorizedOperationException, UnauthorizedUserAccessException {
		if (!this.appUserAvaible())
			throw new UnauthorizedOperationException();

		// Only operation, limitation and org types pass; with false, profile (group) trees are
		// refused with GenericException.
		if (!this.roleTypeSupportCheck(roleType, false))
			throw new GenericException("No support operation for role type of: '" + roleType + "'");

		// Non-super-admins may view only users whose org is their own or one under it.
		if (!this.appUserAdminCheck()) {
			if (!this.userAvailableCheck(userId))
				throw new UnauthorizedUserAccessException();
		}

		// assignableIds comes from the target user's org, not the caller's, and false is passed as
		// the super-admin flag, so even a super admin sees only those roles as assignable.
		List<Long> assignedIds = this.getRoleIdsOfUser(userId);
		List<Long> assignableIds = this.getRoleIdsOfUserOrg(userId);

		List<RoleTreeNode> rootNodes = new ArrayList<RoleTreeNode>();

		if (RoleType.ROLETYPE_GROUP.equals(roleType))
			rootNodes.add(getProfileTree(assignedIds, assignableIds, false));

		else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
			rootNodes.add(getOperationTree(assignedIds, assignableIds, false));

		else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
			rootNodes.add(getLimitationTree(assignedIds, assignableIds, false));

		else if (RoleType.ROLETYPE_ORG.equals(roleType))
			rootNodes.add(getAccessOrgTree(assignedIds, assignableIds, false));

		return rootNodes;
	}

	@Override
	public List<RoleTreeNode> getSubRoleTreeOfOrg(String orgId, Integer roleType, Long roleId, boolean displayNotAssignable) throws UnauthorizedOperationException, UnauthorizedOrgAccessException,
			UnauthorizedRoleAccessException {
		if (!this.appUserAvaible())
			throw new UnauthorizedOperationException();

		if (!this.appUserAdminCheck()) {
			if (!this.orgAvailableCheck(orgId))
				throw new UnauthorizedOrgAccessException();
		}

		AppUser appUser = AppUserContext.getCurrentUser();
		boolean superAdmin = appUser.isSuperAdmin();

		List<Long> assignedIds = this.getRoleIdsOfOrg(orgId);
		List<Long> assignableIds = this.getRoleIdsOfOrg(appUser.getOrganId());

		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();

		// Lazy-loading entry: a null roleId returns just the root, 0 returns the first level under
		// it, and any other id returns the children of that node.
		if (roleId == null)
			nodes.add(getRootNode(roleType));

		else if (0l == roleId.longValue()) {
			if (RoleType.ROLETYPE_GROUP.equals(roleType))
				nodes.addAll(getAllProfileNodes(assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
				nodes.addAll(getLimitationTypeNodes());

			else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
				nodes.addAll(getSubModuleNodes("0",assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_ORG.equals(roleType))
				nodes.addAll(getSubAccessOrgNodes("0",assignedIds, assignableIds, superAdmin));
		} else {
			// For limitation types the id is a sub role type id, which need not be a role, so a
			// missing role is tolerated only there and the id goes on to getLimitationRoleNodes as
			// an int; for other types a missing role returns the empty list.
			Role r = this.loadRole(roleId);
			if (!RoleType.ROLETYPE_LIMITATION.equals(roleType) && r == null)
				return nodes;

			// Profile nodes have no children, so the group branch adds nothing.
			if (RoleType.ROLETYPE_GROUP.equals(roleType)) {
			} else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
				nodes.addAll(getLimitationRoleNodes(roleId.intValue(), assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
				nodes.addAll(getSubModuleNodes(String.valueOf(r.getModuleId()), assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_ORG.equals(roleType))
				nodes.addAll(getSubAccessOrgNodes(String.valueOf(r.getOrgId()), assignedIds, assignableIds, superAdmin));
		}

		return nodes;
	}

	@Override
	public List<RoleTreeNode> getSubRoleTreeOfUser(Long userId, Integer roleType, Long roleId, boolean displayNotAssignable) throws UnauthorizedOperationException, UnauthorizedOrgAccessException,
			UnauthorizedRoleAccessException {
		if (!this.appUserAvaible())
			throw new UnauthorizedOperationException();

		if (!this.appUserAdminCheck()) {
			if (!this.userAvailableCheck(userId))
				throw new UnauthorizedUserAccessException();
		}

		List<Long> assignedIds = this.getRoleIdsOfUser(userId);
		List<Long> assignableIds = this.getRoleIdsOfUserOrg(userId);
		// Here the super-admin flag is the current user's, unlike getRoleTreeOfUser, which passes
		// false.
		boolean superAdmin = AppUserContext.isCurrentUserSuperAdmin();
		List<RoleTreeNode> nodes = new ArrayList<RoleTreeNode>();

		if (roleId == null)
			nodes.add(getRootNode(roleType));

		else if (0l == roleId.longValue()) {
			if (RoleType.ROLETYPE_GROUP.equals(roleType))
				nodes.addAll(getAllProfileNodes(assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
				nodes.addAll(getLimitationTypeNodes());

			else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
				nodes.addAll(getSubModuleNodes("0",assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_ORG.equals(roleType))
				nodes.addAll(getSubAccessOrgNodes("0",assignedIds, assignableIds, superAdmin));
		} else {
			Role r = this.loadRole(roleId);
			if (!RoleType.ROLETYPE_LIMITATION.equals(roleType) && r == null) {
				return nodes;
			}

			// a limitation sub-type node has no role of its own
			if (r != null)
				roleType = r.getRoleType();

			if (RoleType.ROLETYPE_GROUP.equals(roleType)) {
			} else if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
				nodes.addAll(getLimitationRoleNodes(roleId.intValue(), assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_OPERATION.equals(roleType))
				nodes.addAll(getSubModuleNodes(String.valueOf(r.getModuleId()), assignedIds, assignableIds, superAdmin));

			else if (RoleType.ROLETYPE_ORG.equals(roleType))
				nodes.addAll(getSubAccessOrgNodes(String.valueOf(r.getOrgId()), assignedIds, assignableIds, superAdmin));
		}

		return nodes;
	}

	@Override
	public List<OrgTreeNode> getAssignableOrgTreeOfRole(Long roleId) throws UnauthorizedRoleAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		// Role existence is checked before the user context, so an unknown role reports
		// UnauthorizedRoleAccessException even with no user set.
		RoleVO rolevo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(roleId);

		if (rolevo == null)
			throw new UnauthorizedRoleAccessException();

		if (!this.appUserAvaible())
			throw new UnauthorizedOperationException();

		List<String> assignedOrgIds = DaoFactory.getInstance().getTOrgRoleDao().getOrgIdsByRoleId(roleId);

		AppUser appUser = AppUserContext.getCurrentUser();

		// A non-super-admin may see this tree only when the role is granted to their own org.
		if (!appUser.isSuperAdmin() && !assignedOrgIds.contains(appUser.getOrganId()))
			throw new UnauthorizedRoleAccessException();

		CompanyOrganVO org = null;
		List<CompanyOrganVO> assignedOrgs = new ArrayList<CompanyOrganVO>();

		// Org ids that no longer resolve to an org are skipped.
		for (String orgId : assignedOrgIds) {
			org = SysMgmtDSLocator.getOrganDS().findOrganById(orgId);
			if (org != null)
				assignedOrgs.add(org);
		}

		Collection<CompanyOrganVO> assignableOrgs = null;

		// Assignable orgs are the caller's subtree from getAllUnderId, or every org for a super
		// admin.
		if (!appUser.isSuperAdmin())
			assignableOrgs = SysMgmtDSLocator.getOrganDS().getAllUnderId(appUser.getOrganId());

		else
			assignableOrgs = SysMgmtDSLocator.getOrganDS().getAllOrgans();

		// Every node built is marked assignable; assigned is set where the org is also among
		// assignedOrgs, compared by CompanyOrganVO equality. Nodes whose parent is not in the set
		// become roots.
		List<OrgTreeNode> nodes = this.orgToNode(assignableOrgs, assignedOrgs);

		return this.orgTreeNodeHandler(nodes);
	}

	@Override
	public List<UserRoleEntry> getAssignableUsersOfRole(Long roleId, int pageNo, int pageSize) throws UnauthorizedRoleAccessException, UnauthorizedOperationException {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		if (!this.appUserAvaible())
			throw new UnauthorizedOperationException();

		Role role = this.loadRole(roleId);

		if (role == null)
			throw new UnauthorizedRoleAccessException();

		// Starts with every org holding the role; non-super-admins narrow it to orgs in their
		// subtree plus their own org.
		List<String> orgIds = DaoFactory.getInstance().getTOrgRoleDao().getOrgIdsByRoleId(roleId);

		if (!this.appUserAdminCheck()) {
			List<String> permitOrgIds = new ArrayList<String>();

			CompanyOrganVO org = null;
			String appUserOrgId = AppUserContext.getCurrentUser().getOrganId();
			List<CompanyOrganVO> orgs = SysMgmtDSLocator.getOrganDS().getAllUnderId(appUserOrgId);
			// The caller's own org is added to the subtree list so that it is also permitted.
			orgs.add(SysMgmtDSLocator.getOrganDS().findOrganById(appUserOrgId));

			for (String orgId : orgIds) {
				org = SysMgmtDSLocator.getOrganDS().findOrganById(orgId);
				// Membership is decided by CompanyOrganVO equality on the looked-up org, not by
				// comparing ids.
				if (orgs.contains(org))
					permitOrgIds.add(org.getOrganId());
			}

			orgIds = permitOrgIds;
		}

		// Users are read a page at a time from the permitted orgs only; a null result becomes an
		// empty list.
		Collection uservos = SysMgmtDSLocator.getUserDS().getUsersByConditionsInAllowedOrgAndDept(new HashMap(), orgIds, null, pageNo, pageSize);

		if (uservos == null)
			return Collections.emptyList();

		List<UserRoleEntry> result = new ArrayList<UserRoleEntry>();

		this.fillUserEntryList(result, uservos, roleId);

		return result;
	}

	@Override
	public List<Long> getAssignedRolesOfUser(String userId) {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");

		// userId must parse as a long. Group roles (profiles) are skipped, so only non-group role
		// ids are returned; a null service result gives null.
		Collection rolevos = SysMgmtDSLocator.getRoleDS().getRolesByUserID(Long.valueOf(userId));
		if (rolevos == null)
			return null;

		List<Long> roleIds = new ArrayList<Long>();
		for (Object object : rolevos) {
			RoleVO rolevo = (RoleVO) object;

			if (RoleType.ROLETYPE_GROUP.equals(rolevo.getRoleType()))
				continue;

			roleIds.add(rolevo.getRoleId());
		}

		return roleIds;
	}

	@Override
	public List<Long> getAssignedRoleIdsOfOrg(String orgId) {
		
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		// orgId must parse as a long; as in getAssignedRolesOfUser, group roles are left out and a
		// null DAO result gives null.
		List<com.ralvafen.foundation.app.sys.sysmgmt.data.Role> roles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgId(Long.valueOf(orgId));		
		if (roles == null)
			return null;

		List<Long> roleIds = new ArrayList<Long>();
		for (com.ralvafen.foundation.app.sys.sysmgmt.data.Role role : roles) {
			if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
				continue;
			
			roleIds.add(role.getRoleId());
		}
		
		return roleIds;
	}

	@Override
	public Role loadRole(Long roleId) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		Role role = null;

		RoleVO rolevo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(roleId);

		// The value object's fields are copied into a facade Role.
		role = (Role) FacadeUtils.getCopiedObject(rolevo, Role.class);

		return role;
	}

	@Override
	public List<String> getLimitationRightsOfRole(Long roleId) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		// Returns the stored right ids as the data service gives them.
		return SysMgmtDSLocator.getRoleDS().getIDOfRoleAccessRights(roleId);
	}

	@Override
	public boolean isRoleAssignedToUser(Long roleId, String userId) {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		Collection userRoles = DaoFactory.getInstance().getTUserRoleDao().findByUserRole(Long.valueOf(userId), roleId);
		// Exactly one link row counts as assigned; none or more than one returns false.
		if (userRoles != null && userRoles.size() == 1)
			return true;

		return false;
	}

	@Override
	public Long generateRoleId(Long id, Integer roleType) {
		FacadeUtils.mandatoryArgumentCheck(roleType, "Role type cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(id, "Role ID cannot be empty!");	
		
		// Limitation roles keep their own id. Operation and org ids get a leading 9 or 8 and their
		// sign flipped: module 12 gives -912, module -12 gives 912, org 12 gives -812. An unknown
		// type returns null. A large id can push the prefixed string past the long range, and
		// Long.valueOf then throws NumberFormatException.
		if (RoleType.ROLETYPE_LIMITATION.equals(roleType))
			return id;

		else if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
			if (id >= 0)
				return Long.valueOf("9" + String.valueOf(id)) * -1;

			else
				return Long.valueOf("9" + String.valueOf(Math.abs(id.longValue())));
		}

		else if (RoleType.ROLETYPE_ORG.equals(roleType)) {
			if (id >= 0)
				return Long.valueOf("8" + String.valueOf(id)) * -1;

			else
				return Long.valueOf("8" + String.valueOf(Math.abs(id.longValue())));
		}
		
		return null;
	}

	@Override
	public List<RoleTreeNode> getRoleTreeOfOrg(String orgId, Integer roleType) throws UnauthorizedOperationException, UnauthorizedOrgAccessException {
		// Delegates with displayNotAssignable set to true, as do the three overloads below.
		return this.getRoleTreeOfOrg(orgId, roleType, true);
	}

	@Override
	public List<RoleTreeNode> getRoleTreeOfUser(Long userId, Integer roleType) throws UnauthorizedOperationException, UnauthorizedUserAccessException {
		return this.getRoleTreeOfUser(userId, roleType, true);
	}

	@Override
	public List<RoleTreeNode> getSubRoleTreeOfOrg(String orgId, Integer roleType, Long roleId) throws UnauthorizedOperationException, UnauthorizedOrgAccessException, UnauthorizedRoleAccessException {
		return this.getSubRoleTreeOfOrg(orgId, roleType, roleId, true);
	}

	@Override
	public List<RoleTreeNode> getSubRoleTreeOfUser(Long userId, Integer roleType, Long roleId) throws UnauthorizedOperationException, UnauthorizedOrgAccessException, UnauthorizedRoleAccessException {
		return this.getSubRoleTreeOfUser(userId, roleType, roleId, true);
	}

	/**
	 * Both ids are required and a current user must exist; the rest is appUserValidation with
	 * orgFilterFlag true, so the target org itself, not a user's org, is checked.
	 */
	private boolean roleOrgCheck(Long roleId, String orgId, boolean revokeFlag) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(orgId, "Organization ID cannot be empty!");

		AppUser appUser = AppUserContext.getCurrentUser();

		if (appUser == null)
			throw new UnauthorizedOperationException();

		return this.appUserValidation(appUser, roleId, orgId, null, revokeFlag, true);
	}

	/**
	 * Fails by throwing, never by returning false: every failing case raises an exception and
	 * every passing case returns true.
	 */
	private boolean appUserValidation(AppUser appUser, Long roleId, String orgId, Long userId, boolean revokeFlag, boolean orgFilterFlag) {
		ISuperAdminDetector adminDetector = new DefaultSuperAdminDetector();

		// A caller whose user name is among the super admins from DefaultSuperAdminDetector passes
		// every check.
		Set<String> adminNames = adminDetector.obtainSuperAdmins();

		if (adminNames.contains(appUser.getUserName()))
			return true;

		String appOrgId = appUser.getOrganId();

		// The DAO returns Long org ids here, so appOrgId is parsed for the test; the role must be
		// granted to the caller's own org.
		List validOrgIds = DaoFactory.getInstance().getTOrgRoleDao().getOrgIdsByRoleId(roleId, "1");

		if (validOrgIds == null || validOrgIds.isEmpty() || !validOrgIds.contains(Long.valueOf(appOrgId)))
			throw new UnauthorizedRoleAccessException();

		else {
			// String ids of the orgs under the caller's org, without the caller's own, which is
			// why the checks below also compare against appOrgId.
			List subOrgIds = this.getAvailableOrgIds(appOrgId, false, true);

			if (orgFilterFlag) {
				if (!orgId.equals(appOrgId) && !subOrgIds.contains(orgId))
					throw new UnauthorizedOrgAccessException();

			} else {
				// For user checks the user must exist, and the user's org must be the caller's or
				// one under it.
				com.ralvafen.foundation.app.sys.sysmgmt.data.User user = DaoFactory.getInstance().getTUserDao().findByID(userId);

				if (user == null)
					throw new GenericException("No valid user information for user ID: '" + userId + "'");

				String userOrgId = user.getOrganId();

				if (!userOrgId.equals(appUser.getOrganId()) && !subOrgIds.contains(userOrgId))
					throw new UnauthorizedOrgAccessException();
			}

			// A caller may not revoke a role from their own org, only from orgs below it.
			if (orgFilterFlag && revokeFlag) {
				if (orgId.equals(appOrgId))
					throw new UnauthorizedOrgAccessException();
			}

			return true;
		}
	}

	private void insertOrgRole(String orgId, Long roleId) {
		OrgRole orgRole = new OrgRole();
		orgRole.setOrgId(Long.valueOf(orgId));
		orgRole.setRoleId(roleId);

		DaoFactory.getInstance().getTOrgRoleDao().create(orgRole);
	}

	private void doRevokeRoleFromOrg(Long roleId, String orgId) {
		// The permission check runs with revokeFlag true, so the caller's own org is refused
		// before anything is deleted.
		this.roleOrgCheck(roleId, orgId, true);

		OrgRole orgRole = new OrgRole();
		orgRole.setOrgId(Long.valueOf(orgId));
		orgRole.setRoleId(roleId);
		DaoFactory.getInstance().getTOrgRoleDao().delete(orgRole);

		Map conditions = new HashMap();
		List allowOrganIds = new ArrayList();

		allowOrganIds.add(orgId);

		// Each user of the org then loses the role through doRevokeRoleFromUser, which checks
		// permission per user and throws when a user holds a profile containing the role; this
		// loop runs before the profiles below are touched.
		Collection users = SysMgmtDSLocator.getUserDS().getUsersByConditionsInAllowedOrgAndDept(conditions, allowOrganIds, null, -1, -1);

		if (users != null && !users.isEmpty()) {
			for (Object object : users) {
				Long userId = ((UserVO) object).getUserId();

				this.doRevokeRoleFromUser(roleId, userId);
			}
		}

		// For each profile that contains the role and is granted to this org: if the org owns the
		// profile, the role is taken out of the profile; otherwise the profile itself is taken
		// from the org.
		List<com.ralvafen.foundation.app.sys.sysmgmt.data.Role> profiles = DaoFactory.getInstance().getTGroupRoleRoleDao().getGroupRolesByRoleId(roleId);

		if (profiles != null && !profiles.isEmpty()) {

			for (com.ralvafen.foundation.app.sys.sysmgmt.data.Role profile : profiles) {
				List<Long> orgIds = DaoFactory.getInstance().getTOrgRoleDao().getOrgIdsByRoleId(profile.getRoleId(), "1");

				// The DAO returns Long ids, so orgId is parsed before the membership test.
				if (orgIds.contains(Long.valueOf(orgId))) {
					Long ownerOrgId = profile.getOwnerOrgId();

					// The owner id is a Long and orgId a String, so they are compared through
					// FacadeUtils.stringEquals.
					if (FacadeUtils.stringEquals(ownerOrgId, orgId, false)) {
						GroupRoleRole profileRole = new GroupRoleRole();
						profileRole.setGroupRoleId(profile.getRoleId());
						profileRole.setRoleId(roleId);

						DaoFactory.getInstance().getTGroupRoleRoleDao().delete(profileRole);
					}

					else {
						OrgRole orgProfile = new OrgRole();
						orgProfile.setOrgId(Long.valueOf(orgId));
						orgProfile.setRoleId(profile.getRoleId());

						DaoFactory.getInstance().getTOrgRoleDao().delete(orgProfile);
					}
				}
			}
		}
	}

	private void roleUserCheck(Long roleId, Long userId, boolean revokeFlag) {
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");

		// The role must exist; an unknown role here is a GenericException, not an access
		// exception.
		RoleVO rolevo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(roleId);

		if (rolevo == null)
			throw new GenericException("No role definition for role ID: '" + roleId + "'");

		AppUser appUser = AppUserContext.getCurrentUser();

		if (appUser == null)
			throw new UnauthorizedOperationException();

		// The result is not needed, because appUserValidation throws on every failure.
		this.appUserValidation(appUser, roleId, null, userId, revokeFlag, false);
	}

	private void doRevokeRoleFromUser(Long roleId, Long userId) {
		FacadeUtils.mandatoryArgumentCheck(userId, "User ID cannot be empty!");
		FacadeUtils.mandatoryArgumentCheck(roleId, "Role ID cannot be empty!");

		this.roleUserCheck(roleId, userId, true);

		// A role reached through a profile the user holds can't be taken away directly; the
		// profile has to be revoked first.
		if (this.relatedProfileAssginedToUser(userId, roleId))
			throw new GenericException("Role with ID: '" + roleId + "' cannot rovoked from user: '" + userId + "', some user's profile contains this role!");

		UserRole userrole = new UserRole();
		userrole.setUserId(userId);
		userrole.setRoleId(roleId);

		DaoFactory.getInstance().getTUserRoleDao().delete(userrole);
	}

	/**
	 * True as soon as the user is linked to any profile that contains roleId; the scan stops at
	 * the first match.
	 */
	private boolean relatedProfileAssginedToUser(Long userId, Long roleId) {
		List<com.ralvafen.foundation.app.sys.sysmgmt.data.Role> profiles = DaoFactory.getInstance().getTGroupRoleRoleDao().getGroupRolesByRoleId(roleId);

		if (profiles == null || profiles.isEmpty())
			return false;

		else {
			Long profileId;

			for (com.ralvafen.foundation.app.sys.sysmgmt.data.Role profile : profiles) {
				profileId = profile.getRoleId();

				Collection<UserRole> userRole = DaoFactory.getInstance().getTUserRoleDao().findByUserRole(userId, profileId);

				if (userRole != null && !userRole.isEmpty())
					return true;
			}

			return false;
		}
	}

	/**
	 * Operation, limitation and org types are supported, plus group when profileInclude is set.
	 */
	private boolean roleTypeSupportCheck(Integer roleType, boolean profileInclude) {
		List<Integer> supportedRoles = new ArrayList<Integer>();
		supportedRoles.add(RoleType.ROLETYPE_OPERATION);
		supportedRoles.add(RoleType.ROLETYPE_LIMITATION);
		supportedRoles.add(RoleType.ROLETYPE_ORG);

		if (profileInclude)
			supportedRoles.add(RoleType.ROLETYPE_GROUP);

		return supportedRoles.contains(roleType);
	}

	private boolean appUserAvaible() {
		return AppUserContext.isUserInited();
	}

	private boolean appUserAdminCheck() {
		return AppUserContext.isCurrentUserSuperAdmin();
	}

	/**
	 * An unknown org throws; otherwise true only for the caller's own org or one returned under
	 * it.
	 */
	private boolean orgAvailableCheck(String orgId) {
		CompanyOrganVO orgvo = SysMgmtDSLocator.getOrganDS().findOrganById(orgId);
		if (orgvo == null)
			throw new UnauthorizedOrgAccessException();

		AppUser appuser = AppUserContext.getCurrentUser();

		String appOrgId = appuser.getOrganId();

		List subOrgs = SysMgmtDSLocator.getOrganDS().getAllUnderId(appOrgId);

		List<String> availableOrgIds = new ArrayList<String>();
		availableOrgIds.add(appOrgId);

		if (subOrgs != null && !subOrgs.isEmpty()) {
			CompanyOrganVO vo = null;

			for (Object subOrg : subOrgs) {
				vo = (CompanyOrganVO) subOrg;
				availableOrgIds.add(vo.getOrganId());
			}
		}

		return availableOrgIds.contains(orgId);
	}

	/**
	 * An unknown user throws; otherwise the user's org is checked by orgAvailableCheck.
	 */
	private boolean userAvailableCheck(Long userId) {
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);

		if (uservo == null)
			throw new UnauthorizedUserAccessException();

		return this.orgAvailableCheck(uservo.getOrganId());
	}

	/**
	 * Collects the ids of orgs under orgId, as Strings when strIdFlag is set or as Longs
	 * otherwise, and adds orgId itself when includeSelf is set. Example: with getAllUnderId
	 * returning orgs 6 and 7, (false, true) gives ["6", "7"].
	 */
	private List getAvailableOrgIds(String orgId, boolean includeSelf, boolean strIdFlag) {
		List ids = new ArrayList();

		List subOrgs = SysMgmtDSLocator.getOrganDS().getAllUnderId(orgId);

		if (subOrgs != null && !subOrgs.isEmpty()) {
			CompanyOrganVO vo = null;

			for (Object object : subOrgs) {
				vo = (CompanyOrganVO) object;

				if (strIdFlag)
					ids.add(vo.getOrganId());

				else
					ids.add(Long.valueOf(vo.getOrganId()));
			}
		}

		if (includeSelf) {
			if (strIdFlag)
				ids.add(orgId);

			else
				ids.add(Long.valueOf(orgId));
		}

		return ids;
	}

	/**
	 * Transforms collection to list of <code>UserRoleEntry</code> data object.
	 * 
	 * @param list
	 *            empty list.
	 * @param source
	 * @param roleId
	 */
	private void fillUserEntryList(List<UserRoleEntry> list, Collection source, Long roleId) {
		// After copying, each entry is stamped with the roleId the list was fetched for.
		FacadeUtils.fillCopiedList(source, list, UserRoleEntry.class);

		for (UserRoleEntry entry : list)
			entry.setRoleId(roleId);
	}

	/**
	 * Handles orgs's hierarchical structure.
	 * 
	 * @param orgs
	 * 
	 * @return the top nodes of orgs.
	 */
	private List<OrgTreeNode> orgTreeNodeHandler(List<OrgTreeNode> orgs) {
		// Two passes: the first indexes every node by org id, the second attaches each node to its
		// parent's children, so input order doesn't matter. Nodes whose parent is absent become
		// roots. Example: orgs 1 (parent 0) and 10 (parent 1) give one root, 1, with 10 as its
		// child. With duplicate ids the later node wins the index.
		Map<String, OrgTreeNode> index = new HashMap<String, OrgTreeNode>();
		List<OrgTreeNode> result = new ArrayList<OrgTreeNode>();

		for (OrgTreeNode org : orgs)
			index.put(org.getOrgId(), org);

		OrgTreeNode pOrg = null;
		for (OrgTreeNode org : orgs) {
			pOrg = index.get(org.getParentId());

			if (pOrg != null)
				pOrg.getChildren().add(org);

			else
				result.add(org);
		}

		return result;
	}

	/**
	 * Handles roles's hierarchical structure.
	 * 
	 * @param roles
	 * 
	 * @return the top nodes of roles.
	 */
	private List<RoleTreeNode> roleTreeNodeHandler(List<RoleTreeNode> roles) {
		// Same two-pass nesting as orgTreeNodeHandler, keyed by node id and parent id.
		Map<String, RoleTreeNode> index = new HashMap<String, RoleTreeNode>();
		List<RoleTreeNode> result = new ArrayList<RoleTreeNode>();

		for (RoleTreeNode role : roles)
			index.put(role.getId(), role);

		RoleTreeNode pOrg = null;
		for (RoleTreeNode role : roles) {
			pOrg = index.get(role.getPId());

			if (pOrg != null)
				pOrg.getChildren().add(role);

			else
				result.add(role);
		}

		return result;
	}

	private List<OrgTreeNode> orgToNode(Collection<CompanyOrganVO> assignableOrgs, List<CompanyOrganVO> assignedOrgs) {
		List<OrgTreeNode> result = new ArrayList<OrgTreeNode>();
		OrgTreeNode node;

		for (CompanyOrganVO org : assignableOrgs) {
			node = new OrgTreeNode();
			node.setOrgId(org.getOrganId());
			node.setParentId(org.getParentId());
			node.setAssignable(true);

			// Assigned is decided by CompanyOrganVO equality, since assignedOrgs holds looked-up
			// value objects, not ids.
			if (assignedOrgs.contains(org))
				node.setAssigned(true);

			result.add(node);
		}

		return result;
	}
}
