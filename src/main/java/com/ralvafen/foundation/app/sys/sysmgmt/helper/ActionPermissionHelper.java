/*
 * Decides whether the current user may run an action code. It keeps the user's roles whose
 * sub-role type matches SUB_ROLE_TYPE and takes each role's actions from the cache by role id. On
 * a cache miss it loads them from the database and caches them, then scans the merged list for the
 * code.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.helper;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ActionVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.ArrayList;
import java.util.List;

/**
 * system access right check helper class
 * 
 *
 */
public class ActionPermissionHelper extends AbstractPermissionHelper{
	
	public static Log logger = Log.getLogger(ActionPermissionHelper.class);

	/**
	 * Matched by int value against each role's sub-role type.
	 */
	private static final Long SUB_ROLE_TYPE = new Long(90L);
	
    @Override
	public Boolean isAccessActionById(Integer actionId) {
		List<ActionVO> actions = getAllAccessActionByRoleId();
		if( actions.size() < 1 ){
			return false;
		}
		for(ActionVO av: actions){
			if(actionId.equals( av.getActionCode() ) ){
				return true;
			}
		}
		return false;
	}
	
	
	private List<ActionVO> getAllAccessActionByRoleId(){
		
		List<ActionVO> actionvos = new ArrayList<ActionVO>();
		List<RoleVO> rolevos = doContainRoleById(SUB_ROLE_TYPE);
		Boolean isRole =  rolevos.size() == 0? false:true;
		if(isRole){
			for(RoleVO roleVo : rolevos){
				List subactionvos = (List)getActionVosFromCache(roleVo.getRoleId());
				// A null from the cache counts as a miss; the database result is then put in the
				// cache, so later checks for that role skip the database.
				subactionvos = subactionvos == null ? takeActionVosFromDBToCache(roleVo.getRoleId()):subactionvos;
				if(subactionvos.size() > 0 ){
					actionvos.addAll(subactionvos);
				}
			}
		}
		return actionvos;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<ActionVO> getActionVosFromCache(Long rid) {
		List<ActionVO> actionVos = null;
		try{
			// A not-found exception is only logged and leaves null, which sends the caller to the
			// database.
			actionVos  =  (List<ActionVO>)Cache.get("CACHE_ACTION_ROLE_ACCESS_RIGHTS_ACTIONVO", rid);
		}catch(CacheObjectNotFoundException e){
		    logger.debug(e);
        }
		return actionVos;
	}

	@Override
	protected List<ActionVO> takeActionVosFromDBToCache(Long rid) {
		List<ActionVO> actionVOs = SysMgmtDSLocator.getActionDS().getActionsByRoleID(rid);
		Cache.put("CACHE_ACTION_ROLE_ACCESS_RIGHTS_ACTIONVO", rid, actionVOs);
		return actionVOs;
	}
	
}
