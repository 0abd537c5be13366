package com.ralvafen.foundation.app.sys.sysmgmt.helper;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission Base Helper class
 * 
 */
public abstract class AbstractPermissionHelper {
	


	
    /**
     * check has or hasn't access/role right 
     * @param actionId
     * @return
     */
	public abstract Boolean isAccessActionById(Integer actionId);
	
	/**
	 * get action from cache 
	 * @param rid
	 * @return
	 */
	protected abstract List  getActionVosFromCache(Long rid);
	
	/**
	 * use role id to take from db put to cache and return 
	 * @param rid
	 * @return
	 */
	protected abstract List takeActionVosFromDBToCache(Long rid);
	
	/**
	 * get user from current user context 
	 * @return
	 */
	 protected AppUser obtainCurrentAppUser(){
		// The user comes from the current request's user context, so results depend on the calling
		// thread.
		return AppUserContext.getCurrentUser();
	}

    /**
     *get user roles
     * @return
     */
    protected Object[] getUserRolesFromCurrentAppUser() {
        // Callers cast each element of this array to RoleVO.
        return obtainCurrentAppUser().getUserRoles().toArray();
    }

	/**
	 * check current user role
	 * @param subrid
	 * @return
	 */
	protected List<RoleVO> doContainRoleById(Long subrid) {
		// Keeps only the current user's roles whose sub role type equals subrid by int value.
		// Roles with no sub role type are skipped. An empty list means the user has no matching
		// role.
		Object[] urs = this.getUserRolesFromCurrentAppUser();
		if(urs == null && urs.length < 1){
			return null;
		}
		List<RoleVO> rolevos = new ArrayList<RoleVO>();
		for(Object o : urs) {
			RoleVO rv =  (RoleVO)o;
			if (rv.getSubRoleType() != null && rv.getSubRoleType().intValue() == subrid.intValue()) {
				rolevos.add( rv );
			}
		}
		
		return rolevos;
	}
	
	

}
