package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.data.MaskVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Tree handler for masks: each mask's node id and parent id come straight from its MaskVO.
 */
public class MaskRoleHandler extends AbstractRoleHandler {
	private static final String ROOT_DTREE = "0";

	private static final String ROLE_TYPE = SysMaintainCst.ROLETYPE_DATA_ID
			.toString();

	/**
	 * Fixed sub role type value reported for mask roles.
	 */
	private static final String SUB_ROLE_TYPE = "88";

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#removeRoleAccessRights(java.lang.Long)
	 */
	public void removeRoleAccessRights(Long id) throws GenericException {
		SysMgmtDSLocator.getMaskDS().removeRoleMaskByRoleID(id);
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#getAllAccessRights()
	 */
	public Collection getAllAccessRights() throws GenericException {		
		return SysMgmtDSLocator.getMaskDS().getAllMasks();
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#getAccessRightRoles(java.lang.String)
	 */
	public List getAccessRightRoles(String accessRightID)
			throws GenericException {
		return SysMgmtDSLocator.getMaskDS().getRolesByMaskId(accessRightID);
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#getRoleAccessRights(java.lang.Long)
	 */
	public List getRoleAccessRights(Long roleID) throws GenericException {
		// Reads through the cache, storing the loaded masks under the role id on a miss.
		List accessRights = null;
		try{
			accessRights = (List)Cache.get("CACHE_MASK_ROLE_ACCESS_RIGHTS",roleID);
		}catch(CacheObjectNotFoundException e){
			accessRights = SysMgmtDSLocator.getMaskDS().getMasksByRoleID(roleID);
			Cache.put("CACHE_MASK_ROLE_ACCESS_RIGHTS",roleID,accessRights);
		}

		return accessRights;
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#getIDOfRoleAccessRights(java.lang.Long)
	 */
	public List getIDOfRoleAccessRights(Long roleID) throws GenericException {
		List ars = getRoleAccessRights(roleID);
		List ids = new ArrayList();
		for (Iterator it = ars.iterator(); it.hasNext();) {
			MaskVO element = (MaskVO) it.next();
			ids.add(element.getMaskId());
		}
		return ids;
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#updateRoleAccessRights(java.lang.Long, java.util.List)
	 */
	public void updateRoleAccessRights(Long id, List arids)
			throws GenericException {
		List accessRights = null;

		// The database write comes first so the cache refresh below reads the new assignment.
		SysMgmtDSLocator.getMaskDS().updateRoleAccessRights(id, arids);
		
		//Role mask cache refresh
		accessRights = SysMgmtDSLocator.getMaskDS().getMasksByRoleID(id);
		// Overwrites the entry rather than clearing it, so the next read does not reload from the
		// database.
		Cache.put("CACHE_MASK_ROLE_ACCESS_RIGHTS",id,accessRights);
		//Also refresh the mask VO cache
		Cache.put("CACHE_MASK_ROLE_ACCESSS_RIGHTS_MASKVO",id,SysMgmtDSLocator.getMaskDS().getMasksByRoleID(id));

	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler#updateAccessRightRoles(java.lang.String, java.util.List)
	 */
	public void updateAccessRightRoles(String id, List roleids)
			throws GenericException {
		// Changes role links of the mask and every mask under it, then clears the per-role caches,
		// so each role reads its masks again on its next lookup.
		SysMgmtDSLocator.getMaskDS().updateAccessRightRoles(id, roleids);
		Cache.clear("CACHE_MASK_ROLE_ACCESS_RIGHTS");
		Cache.clear("CACHE_MASK_ROLE_ACCESSS_RIGHTS_MASKVO");
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getRoleType()
	 */
	protected String getRoleType() {
		return ROLE_TYPE;
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getSubRoleType()
	 */
	protected String getSubRoleType() {
		return SUB_ROLE_TYPE;
	}

	protected void configDTreeMeta(DTreeMeta meta) {
		meta.setRootId(ROOT_DTREE);

		meta.setDtreeName(StringResource.getStringData("MSG_901117740",
				AppUserContext.getCurrentUser().getLangId()));
	}

	/*
	 * Invoked by refresh, return the ID of the node which represent the given
	 * DO.
	 */
	protected String getNodeId(Object obj) {
		// Casts without checking, so every tree object must be a MaskVO.
		return ((MaskVO) obj).getMaskId();
	}

	/**
	 * Invoked by refresh, return the ID of the given DO's parent node.
	 */
	protected String getNodeParentId(Object obj) {
		return ((MaskVO) obj).getParentId();
	}

	/**
	 * Invoked by refresh, return the name of the node which represent the given
	 * DO.
	 */
	protected String getNodeName(Object obj) {
		return ((MaskVO) obj).getMaskName();
	}
}
