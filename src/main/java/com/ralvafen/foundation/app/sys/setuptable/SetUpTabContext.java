/*
 * Answers whether the current user holds a given right on a setup table: read, add, delete, modify
 * or history. Each check takes the user's roles and keeps only those whose sub role type is 77. It
 * then asks SetUpTableRightUtils about each kept role and returns true at the first role that
 * grants the right. A user with no such roles gets false from every check.
 */
package com.ralvafen.foundation.app.sys.setuptable;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Description: </p>
 * 判断当前登录用户是否有维护配置表的权限
 */
public class SetUpTabContext {
   
    
    /**
     * Read right. Any one qualifying role is enough. For example, with roles 1 and 2 where only
     * role 2 grants read, the result is true after two lookups.
     */
    public static boolean hasReadRightCurrentUser(String setUpTabID)
            throws GenericException  {
        AppUser user = AppUserContext.getCurrentUser();
        Collection setUpTabRoles = filterSubRoles(user.getUserRoles());
        Iterator it=setUpTabRoles.iterator();
        while(it.hasNext())
        {
        	RoleVO roleVo=(RoleVO)it.next();
            if ( SetUpTableRightUtils.hasReadRight(roleVo.getRoleId(), setUpTabID) )
                return true;
        }
        return false; 
    }
    /**
     * Add right, using the same role filter and first-match rule as read.
     */
    public static boolean hasAddRightCurrentUser(String setUpTabID)
            throws GenericException  {
        AppUser user = AppUserContext.getCurrentUser();
        Collection setUpTabRoles = filterSubRoles(user.getUserRoles());
        Iterator it=setUpTabRoles.iterator();
        while(it.hasNext())
        {
        	RoleVO roleVo=(RoleVO)it.next();
            if ( SetUpTableRightUtils.hasAddRight(roleVo.getRoleId(), setUpTabID) )
                return true;
        }
        return false; 
    }
    
    /**
     * Delete right, using the same role filter and first-match rule.
     */
    public static boolean hasDeleteRightCurrentUser(String setUpTabID)
            throws GenericException  {
        AppUser user = AppUserContext.getCurrentUser();
        Collection setUpTabRoles = filterSubRoles(user.getUserRoles());
        Iterator it=setUpTabRoles.iterator();
        while(it.hasNext())
        {
        	RoleVO roleVo=(RoleVO)it.next();
             if ( SetUpTableRightUtils.hasDeleteRight(roleVo.getRoleId(), setUpTabID) )
                 return true;
         }
        return false; 
    }
    
    /**
     * Modify right, using the same role filter and first-match rule.
     */
    public static boolean hasModifyRightCurrentUser(String setUpTabID)
            throws GenericException  {
        AppUser user = AppUserContext.getCurrentUser();
        Collection setUpTabRoles = filterSubRoles(user.getUserRoles());
        Iterator it=setUpTabRoles.iterator();
        while(it.hasNext())
        {
        	RoleVO roleVo=(RoleVO)it.next();
             if ( SetUpTableRightUtils.hasModifyRight(roleVo.getRoleId(), setUpTabID) )
                 return true;
         }
        return false; 
    }
    /**
     * History right, using the same role filter and first-match rule.
     */
    public static boolean hasHistoryRightCurrentUser(String setUpTabID)
    		throws GenericException  {
    	AppUser user = AppUserContext.getCurrentUser();
    	Collection setUpTabRoles = filterSubRoles(user.getUserRoles());
    	Iterator it=setUpTabRoles.iterator();
    	while(it.hasNext())
    	{
    		RoleVO roleVo=(RoleVO)it.next();
    		if ( SetUpTableRightUtils.hasHistoryRight(roleVo.getRoleId(), setUpTabID) )
    			return true;
    	}
    	return false; 
    }    
    /**
     * Function：return RoleVO only if its SubRoleType == '77'
     */
    private static Collection filterSubRoles(Collection roles) {
        // Returns a new list, so the user's own role collection is not modified.
        Collection filteredRoles = new ArrayList();
        Iterator it = roles.iterator();
        while (it.hasNext()) {
        	RoleVO roleVo=(RoleVO)it.next();
            Integer srt = roleVo.getSubRoleType();
             // Compares the int's decimal string with 77, which matches exactly the value 77. Null
             // sub role types are skipped rather than unboxed.
             if (null != srt && "77".equals(srt.intValue() + ""))
                filteredRoles.add(roleVo);
        }
        return filteredRoles;
    }

    
}
