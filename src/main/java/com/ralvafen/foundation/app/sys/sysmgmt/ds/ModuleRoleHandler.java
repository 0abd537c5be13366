/*
 * Supplies the module-specific parts of AbstractRoleHandler. It reads and updates role–module
 * links through the ModuleDS returned by SysMgmtDSLocator, and it describes modules as tree nodes
 * through their id, parent id, localized name, root id and tree title. Role access rights are
 * cached per role id in the CACHE_MODULE_ROLE_ACCESS_RIGHTS region.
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

public class ModuleRoleHandler extends AbstractRoleHandler {

	/**
	 * Id used as the tree's root node.
	 */
	private static final String ROOT_DTREE = "0";
	private static final String ROLE_TYPE = SysMaintainCst.ROLETYPE_MENU_ID
			.toString();
	private static final String SUB_ROLE_TYPE = null;

	/**
	 * Message key of the tree title, resolved in the current user's language.
	 */
	public static final String OPERATION_TREE_ROOT = "MSG_901122420";

	@Override
	public void removeRoleAccessRights(Long id) throws GenericException {
		SysMgmtDSLocator.getModuleDS().removeRoleModulesByRoleID(id);
	}

	@Override
	public Collection getAllAccessRights() throws GenericException {
		return SysMgmtDSLocator.getModuleDS().getAllModules();
	}

	@Override
	public List getAccessRightRoles(String accessRightID)
			throws GenericException {

		return SysMgmtDSLocator.getModuleDS().getRolesByModuleID(accessRightID);
	}

	@Override
	public List getRoleAccessRights(Long roleID) throws GenericException {

		List accessRights = null;

		try {
			// On a miss the modules are loaded from the database and stored under the role id,
			// even when the list is empty.
			accessRights = (List) Cache.get("CACHE_MODULE_ROLE_ACCESS_RIGHTS", roleID);
		} catch (CacheObjectNotFoundException e) {
			accessRights = SysMgmtDSLocator.getModuleDS().getModulesByRoleID(roleID);
			Cache.put("CACHE_MODULE_ROLE_ACCESS_RIGHTS", roleID, accessRights);
		}

		return accessRights;
	}

	@Override
	public List getIDOfRoleAccessRights(Long roleID) throws GenericException {
		// Converts the cached ModuleVO list into module ids, in the same order.
		List ars = getRoleAccessRights(roleID);
		List ids = new ArrayList();
		for (Iterator it = ars.iterator(); it.hasNext();) {
			ModuleVO element = (ModuleVO) it.next();
			ids.add(element.getModuleId());
		}
		return ids;
	}

	@Override
	public void updateRoleAccessRights(Long id, List arids)
			throws GenericException {

		SysMgmtDSLocator.getModuleDS().updateRoleAccessRights(id, arids);
	}

	@Override
	public void updateAccessRightRoles(String id, List roleids)
			throws GenericException {

		SysMgmtDSLocator.getModuleDS().updateAccessRightRoles(id, roleids);
	}

	@Override
	protected void configDTreeMeta(DTreeMeta meta) {
		meta.setRootId(ROOT_DTREE);
		meta.setDtreeName(StringResource.getStringData(OPERATION_TREE_ROOT,
				AppUserContext.getCurrentUser().getLangId()));
	}

	@Override
	protected Set<String> getControllableAccessRightIDs(Long... orgIds) {

		// A super admin gets null instead of a set; everyone else gets a set, which may be empty.
		if (AppUserContext.isCurrentUserSuperAdmin()) {
			return null;
		}

		Set<String> set = new HashSet<String>();
		// When orgIds is null the result is an empty set.
		if (orgIds != null) {
			for (Long orgId : orgIds) {
				List<Role> roles = DaoFactory.getInstance()
						.getTOrgRoleDao().getRolesByorgId(orgId);

				for (Role role : roles) {
					if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) {
						// Only roles of the operation type count; appending "" turns the module id
						// into a String, and a null id becomes "null".
						set.add(role.getModuleId() + "");
					}
				}
			}
		}
		return set;
	}

	@Override
	protected String getRoleType() {
		return ROLE_TYPE;
	}

	@Override
	protected String getSubRoleType() {
		return SUB_ROLE_TYPE;
	}

	@Override
	protected String getNodeId(Object obj) {
		return ((ModuleVO) obj).getModuleId();
	}
	
	@Override
	protected String getNodeParentId(Object obj) {
		return ((ModuleVO) obj).getParentId();
	}

	@Override
	protected String getNodeName(Object obj) {
		String langId = AppUserContext.getCurrentUser().getLangId();
		String moduleId = getNodeId(obj);
		// The display name comes from the string resources rather than the stored module name,
		// e.g. id "M01" looks up "COD_T_MODULE_M01".
		return StringResource.getStringData("COD_T_MODULE_" + moduleId, langId);
	}

}
