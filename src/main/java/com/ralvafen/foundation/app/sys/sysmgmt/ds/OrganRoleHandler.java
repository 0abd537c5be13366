/*
 * Treats organs as the access rights that roles hold, and passes most reads and writes to the
 * OrganDS from SysMgmtDSLocator. A role's organ list is read through a cache keyed by role id: the
 * first read for a role loads it from OrganDS, and later reads return the cached list. The
 * protected methods supply the tree root id, a localized tree name, the role-type and sub-type
 * codes, and each CompanyOrganVO's organ id, parent id and company name as node fields. The class
 * also works out which organ ids the current user may control, with no limit for super admins.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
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

public class OrganRoleHandler extends AbstractRoleHandler {
	private static final String ROOT_DTREE = "0";

	private static final String ROLE_TYPE = SysMaintainCst.ROLETYPE_DATA_ID
			.toString();

	private static final String SUB_ROLE_TYPE = "3";

	// 机构树根节点名称的资源键
    public static final String ORG_TREE_ROOT = "MSG_901122417";
	
	public void removeRoleAccessRights(Long id) throws GenericException {
		SysMgmtDSLocator.getOrganDS().removeRoleOrgansByRoleID(id);

	}

	public Collection getAllAccessRights() throws GenericException {
		return SysMgmtDSLocator.getOrganDS().getAllOrgans();
	}

	public List getAccessRightRoles(String accessRightID)
			throws GenericException {
		return SysMgmtDSLocator.getOrganDS().getRolesByOrganID(accessRightID);
	}

	/*
	 * 先从缓存中取，缓存中没有时从数据库查询并放入缓存
	 */
	public List getRoleAccessRights(Long roleID) throws GenericException {
		List accessRights = null;
		try {
			// A cache miss arrives as CacheObjectNotFoundException, not as null. The role's organs
			// are then loaded from OrganDS and stored under the same role id. If that load throws,
			// nothing is cached and the exception propagates.
			accessRights = (List) Cache.get("CACHE_ORGAN_ROLE_ACCESS_RIGHTS",
					roleID);
		} catch (CacheObjectNotFoundException e) {
			accessRights = SysMgmtDSLocator.getOrganDS().getOrgansByRoleID(
					roleID);
			Cache.put("CACHE_ORGAN_ROLE_ACCESS_RIGHTS", roleID, accessRights);
		}
		return accessRights;
	}

	/**
	 * Turns each organ returned by getRoleAccessRights into its organ id, keeping the same order,
	 * so this method also reads through the cache. Every element must be a CompanyOrganVO, or the
	 * cast fails.
	 */
	public List getIDOfRoleAccessRights(Long roleID) throws GenericException {
		List ars = this.getRoleAccessRights(roleID);
		List ids = new ArrayList();

		Iterator iter = ars.iterator();
		CompanyOrganVO element = null;
		while (iter.hasNext()) {
			element = (CompanyOrganVO) iter.next();
			ids.add(element.getOrganId());
		}

		return ids;
	}

	public void updateRoleAccessRights(Long id, List arids)
			throws GenericException {
		SysMgmtDSLocator.getOrganDS().updateRoleAccessRights(id, arids);

	}

	public void updateAccessRightRoles(String id, List roleids)
			throws GenericException {
		SysMgmtDSLocator.getOrganDS().updateAccessRightRoles(id, roleids);
	}
	
	protected void configDTreeMeta(DTreeMeta meta) {
		meta.setRootId(ROOT_DTREE);
		// Needs a current user in AppUserContext, because the tree name is the ORG_TREE_ROOT
		// resource looked up in that user's language.
		meta.setDtreeName(StringResource.getStringData(ORG_TREE_ROOT, AppUserContext.getCurrentUser().getLangId()));
	}

	/*
	 * 超级管理员返回null，表示不限制
	 */
	protected Set<String> getControllableAccessRightIDs(Long... orgIds) {
		if (AppUserContext.isCurrentUserSuperAdmin()) {
			return null;
		}
		// For a non-admin, null or absent orgIds leave this set empty. That empty set is different
		// from the null returned for super admins.
		Set<String> set = new HashSet<String>();
		if (orgIds != null) {
			for (Long orgId : orgIds) {
				// Only roles of type ROLETYPE_ORG count, and each one adds its own org id as a
				// string. The set drops duplicates: two such roles tied to organ 5 add a single
				// "5".
				List<Role> roles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgId(orgId);
				for (Role role : roles) {
					if (RoleType.ROLETYPE_ORG.equals(role.getRoleType()))
						set.add(role.getOrgId() + "");
				}
			}
		}
		return set;
	}

	protected String getRoleType() {
		return ROLE_TYPE;
	}

	protected String getSubRoleType() {
		return SUB_ROLE_TYPE;
	}

	protected String getNodeId(Object obj) {
		return ((CompanyOrganVO)obj).getOrganId();
	}

	protected String getNodeParentId(Object obj) {
		return ((CompanyOrganVO)obj).getParentId();
	}

	protected String getNodeName(Object obj) {
		return ((CompanyOrganVO)obj).getCompanyName();
	}

}
