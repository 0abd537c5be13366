/*
 * Plugs action records into the shared role-tree builder: the node callbacks read id, name and
 * parent id from the ActionVO items that getAllAccessRights loads through ActionDS. The tree has
 * root "0" and a title in the user's language. Each role's action list is also kept in the
 * CACHE_ACTION_ROLE_ACCESS_RIGHTS cache, filled on a miss and rewritten after
 * updateRoleAccessRights.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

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
 * <p>Description: the action role handler</p>
 */

public class ActionRoleHandler extends AbstractRoleHandler{
    /**
     * Root node id; actions whose parent id is null or "0" hang directly under the tree root.
     */
    private final static String ROOT_DTREE = "0" ; // root id
    /**
     * Together with SUB_ROLE_TYPE this fills the roleType and subRoleType query parameters of
     * every node URL the tree builder makes.
     */
    private final static String ROLE_TYPE = SysMaintainCst.ROLETYPE_DATA_ID.toString();   //role type
    private final static String SUB_ROLE_TYPE = "90" ;     //sub type

    public ActionRoleHandler(){
    }

    public List getAccessRightRoles(String accessRightID) throws GenericException{
        return SysMgmtDSLocator.getActionDS().getRolesByActionID(accessRightID);
    }

    public Collection getAllAccessRights() throws GenericException{
        return SysMgmtDSLocator.getActionDS().getAllActions();
    }

    /**
     * Get a list of roles
     * @param roleID
     * @return A list of roles
     * @throws GenericException
     */
    public List getIDOfRoleAccessRights(Long roleID)throws GenericException{
        // Reads through the cache, so the ids follow the cached list, e.g. two cached ActionVOs
        // yield their two action id strings in the same order.
        List ars = getRoleAccessRights(roleID);
        List ids = new ArrayList();
        Iterator it = ars.iterator();
        while(it.hasNext()){
            ActionVO element = (ActionVO)it.next();
            ids.add(element.getActionId());
        }
        return ids;
    }

    /**
     * get the role access rights
     * @param roleID
     * @return List
     * @throws GenericException
     */
    public List getRoleAccessRights(Long roleID) throws GenericException {
        List accessRights = null;
        try{
            // A miss is signalled by CacheObjectNotFoundException; the list is then loaded from
            // ActionDS and stored under the role id, so later calls skip the database.
            accessRights = (List)Cache.get(
                    "CACHE_ACTION_ROLE_ACCESS_RIGHTS", roleID);

        }catch(CacheObjectNotFoundException e){
            accessRights = SysMgmtDSLocator.getActionDS().getActionsByRoleID(roleID);
            Cache.put("CACHE_ACTION_ROLE_ACCESS_RIGHTS", roleID, accessRights);
        }
        return accessRights;
    }

    /**
     * remove the role access rights by role id
     * @param id Long
     * @throws GenericException
     */
    public void removeRoleAccessRights(Long id) throws GenericException {
        SysMgmtDSLocator.getActionDS().removeRoleActionsByRoleID(id);
    }

    /**
     * update the roles of an access right
     * @param id String
     * @param roleids List
     * @throws GenericException
     */
    public void updateAccessRightRoles(String id, List roleids)throws GenericException{
        SysMgmtDSLocator.getActionDS().updateAccessRightRoles(id,roleids);
    }

    /**
     * update role access rights
     * @param id Long
     * @param arids List
     * @throws GenericException
     */
    public void updateRoleAccessRights(Long id, List arids) throws GenericException {
    	List accessRights = null;
        // The links are written first and the role's actions read back, so the cache holds the
        // stored list rather than the raw arids; a second read-back is stored under another cache
        // key.
        SysMgmtDSLocator.getActionDS().updateRoleAccessRights(id,arids);
        accessRights = SysMgmtDSLocator.getActionDS().getActionsByRoleID(id);
        Cache.put(
                "CACHE_ACTION_ROLE_ACCESS_RIGHTS",
                id,
                accessRights);
        Cache.put(
                "CACHE_ACTION_ROLE_ACCESS_RIGHTS_ACTIONVO",
                id,
                SysMgmtDSLocator.getActionDS().getActionsByRoleID(id));
    }

    protected void configDTreeMeta(DTreeMeta meta){
        meta.setRootId(ROOT_DTREE);
        // Needs a current user in AppUserContext to choose the language of the tree title.
        meta.setDtreeName(StringResource.getStringData("MSG_901117740" , AppUserContext.getCurrentUser().getLangId()));
    }

    /**
     * Items are cast to ActionVO, which is the type getAllActions returns.
     */
    protected String getNodeId(Object obj) {
        return ((ActionVO)obj).getActionId();
    }

    protected String getNodeName(Object obj) {
        return ((ActionVO)obj).getActionName();
    }

    protected String getNodeParentId(Object obj) {
        return ((ActionVO)obj).getParentId();
    }

    protected String getRoleType() {
        return ROLE_TYPE;
    }

    protected String getSubRoleType() {
        return SUB_ROLE_TYPE;
    }

}
