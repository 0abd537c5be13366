/*
 * Decides whether data shown to the current user must be masked, and caches the answer per user id
 * in the maskSensitiveData cache region. needMaskData checks the cache first and otherwise walks
 * the user's roles, asking the role mask DAO about each qualifying role.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.List;

public class MaskUtil {

	private static final String MASK_SENSITIVE_DATA_CACHE = "maskSensitiveData";
	private static DaoFactory daoFactory = DaoFactory.getInstance();
	
	/**
	 * Assumes a current user exists, which needMaskData checks before calling, and returns true on
	 * the first matching role.
	 */
	private static boolean haveMaskRole() {
		AppUser user = AppUserContext.getCurrentUser();
		List<RoleVO> roles = (List) user.getUserRoles();
		for (RoleVO role : roles) {
			// only roles of sub role type 88 can carry the mask right
			if (role.getSubRoleType()!= null && "88".equals(role.getSubRoleType().toString())
					&& haveMaskRight(role.getRoleId())) {
				return true;
			}
		}
		return false;
	}
	public static boolean haveMaskRight(Long roleId) {
		int count = daoFactory.getTMaskRoleDao().getMaskCountByRoleId(roleId);
		if (count > 0) {
			return true;
		} else
			return false;
	}
	
	public static boolean needMaskData() {
		AppUser user = AppUserContext.getCurrentUser();
		// With no logged-in user the answer is true, and nothing is cached.
		if (user == null) {
			return true;
		}
		// Once an answer is stored, it is returned for that user without reading the roles or the
		// DAO again.
		if(Cache.containsKey(MASK_SENSITIVE_DATA_CACHE, user.getUserId())) {
			return (Boolean) Cache.get(MASK_SENSITIVE_DATA_CACHE, user.getUserId());
		}
		boolean needMask = haveMaskRole();
		Cache.put(MASK_SENSITIVE_DATA_CACHE, user.getUserId(), needMask);
		return needMask;
	}

}
