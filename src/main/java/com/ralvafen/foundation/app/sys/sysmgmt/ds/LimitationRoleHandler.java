/*
 * Presents limitations as a two-level tree: sub-role types form the branches under root "0", and
 * each limitation hangs under the node of its sub-role type. It reads and updates a role's
 * limitation links through the LimitationDS from SysMgmtDSLocator. A role's limitation list is
 * cached per role id under "CACHE_LIMITATION_ROLE_ACCESS_RIGHTS". Each write method here reloads
 * that entry from the service after it changes the links.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LimitationRoleHandler extends AbstractRoleHandler {
	/**
	 * Root node id; every sub-role-type node reports it as its parent.
	 */
	private static final String DTREE_ROOT_NODE = "0";

	/**
	 * Prefixed to sub-type ids so branch ids can't collide with limitation ids, which are used
	 * bare.
	 */
	private static final String PREFIX_LIMITATION_TYPE = "LIMIT";

	public static final String LIMITATION_TREE_ROOT = "MSG_901122421";

	protected void configDTreeMeta(DTreeMeta meta) {
		meta.setRootId(DTREE_ROOT_NODE);

		// The tree title is a message resource looked up in the current user's language, so a
		// current user must be set when the tree is configured.
		meta.setDtreeName(StringResource.getStringData(LIMITATION_TREE_ROOT,
				AppUserContext.getCurrentUser().getLangId()));
	}

	protected String getNodeId(Object obj) {
		if (obj instanceof SubRoleType) {
			// For example, sub type 5 becomes "LIMIT5", and a RoleVO with sub role type 5 and
			// limitation id 42 becomes node "42" whose parent is "LIMIT5".
			return PREFIX_LIMITATION_TYPE
					+ ((SubRoleType) obj).getSubTypeId().toString();
		} else if (obj instanceof RoleVO) {
			return ((RoleVO) obj).getLimitationId().toString();
		} else {
			return null;
		}
	}

	protected String getNodeName(Object obj) {
		if (obj instanceof SubRoleType) {
			return ((SubRoleType) obj).getSubTypeName();
		} else if (obj instanceof RoleVO) {
			return ((RoleVO) obj).getRoleName();
		} else {
			return null;
		}
	}

	protected String getNodeParentId(Object obj) {
		if (obj instanceof SubRoleType) {
			return DTREE_ROOT_NODE;
		} else if (obj instanceof RoleVO) {
			return PREFIX_LIMITATION_TYPE
					+ ((RoleVO) obj).getSubRoleType().toString();
		} else {
			return null;
		}
	}

	protected String getRoleType() {
		return "2";
	}

	protected String getSubRoleType() {
		return null;
	}

	@SuppressWarnings("unused")
	protected Set<String> getControllableAccessRightIDs(Long... orgIds) {
		Set<String> set = new HashSet<String>();
		// A super admin gets every limitation id, no matter which orgIds are passed. Entries that
		// are null or have a null limitation id are skipped.
		if (AppUserContext.isCurrentUserSuperAdmin()) {
			List<RoleVO> roles = SysMgmtDSLocator.getLimitationDS()
					.findAllLimitation();
			for (RoleVO role : roles) {
				if (role != null && role.getLimitationId() != null) {
					set.add(role.getLimitationId().toString());
				}
			}
			return set;
		}
		// With no org ids, a user who is not a super admin controls nothing and gets an empty set.
		if (orgIds == null) {
			return set;
		}
		for (Long orgId : orgIds) {
			List<Role> roles = DaoFactory.getInstance().getTOrgRoleDao()
					.getRolesByorgId(orgId);
			for (Role role : roles) {
				// Only roles of the limitation role type count. Ids from several orgs merge into
				// the set, so duplicates collapse.
				if (RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType())) {
					set.add(role.getLimitationId() + "");
				}
			}
		}

		return set;
	}

	public List getAccessRightRoles(String arid) throws GenericException {
		return SysMgmtDSLocator.getLimitationDS().getRolesByLimitationID(arid);
	}

	public Collection getAllAccessRights() throws GenericException {
		Collection result = new ArrayList();
		// Sub-role types are added before limitations, so the tree builder sees the branch objects
		// before the leaves.
		result.addAll(DaoFactory.getInstance().getTSubRoleTypeDao().findAll());
		result.addAll(SysMgmtDSLocator.getLimitationDS()
				.findAllLimitation());
		return result;
	}

	@SuppressWarnings("unchecked")
	public List getIDOfRoleAccessRights(Long amsid) throws GenericException {

        List<Long> ids = new ArrayList<Long>();
        // A null id returns an empty list instead of querying.
        if (amsid == null)
            return ids;
        List grouproles = getAccessRightRoles(amsid.toString());
        Iterator iterator = grouproles.iterator();
        while (iterator.hasNext()) {
            RoleVO roleVO = (RoleVO) iterator.next();
            ids.add(roleVO.getRoleId());
        }
        return ids;
	}

	public List getRoleAccessRights(Long id) throws GenericException {
		List accessRights = null;
		try{
			// Cache-aside lookup: a miss shows up as CacheObjectNotFoundException. On a miss the
			// list is loaded from the service and stored, so the next call for the same id is
			// served from the cache.
			accessRights = (List)Cache.get("CACHE_LIMITATION_ROLE_ACCESS_RIGHTS",id);
		}catch(CacheObjectNotFoundException e){
			accessRights = SysMgmtDSLocator.getLimitationDS().getLImitationByRoleId(id);
			Cache.put("CACHE_LIMITATION_ROLE_ACCESS_RIGHTS",id,accessRights);	
		}
		return accessRights;
	}

	public void removeRoleAccessRights(Long rid) throws GenericException {
		SysMgmtDSLocator.getLimitationDS().removeRoleLimitationsByRoleID(rid);
		// Reloads the entry instead of removing it, so the cache holds the role's list as it now
		// stands, normally empty after the delete.
		Cache.put("CACHE_LIMITATION_ROLE_ACCESS_RIGHTS", rid, SysMgmtDSLocator.getLimitationDS().getLImitationByRoleId(rid));
	}

	/**
	 * This method is not supported, please refer to the same method in RoleGroupHandler .
	 */
	public void updateAccessRightRoles(String id, List roleids)
			throws GenericException {
		throw new GenericException("This method is not supported, please refer to the same method in RoleGroupHandler.");
	}

	/**
	 * Adds without removing existing links, unlike LimitationDSImpl.updateRoleAccessRights, and
	 * reloads the cache entry afterwards.
	 */
	public void updateRoleAccessRights(Long rid, List arids)
			throws GenericException {
		SysMgmtDSLocator.getLimitationDS().addRoleLimitations(rid, arids);
		Cache.put("CACHE_LIMITATION_ROLE_ACCESS_RIGHTS", rid, SysMgmtDSLocator.getLimitationDS().getLImitationByRoleId(rid));
	}
}
