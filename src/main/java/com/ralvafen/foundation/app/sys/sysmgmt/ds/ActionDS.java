package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Description: This is the interface of action and role in the tree
 * </p>
 */

public interface ActionDS
{
    /**
     * Get all actions
     * @return a collection of ActionVO
     * @throws GenericException
     */
    public Collection getAllActions() throws GenericException;

    /**
     * Get action by roleid
     * @param id
     * @return a list
     * @throws GenericException
     */
    public List<ActionVO> getActionsByRoleID(Long id) throws GenericException;

    /**
     * Get roles by actionid
     * @param id
     * @return a list
     * @throws GenericException
     */
    public List getRolesByActionID(String id) throws GenericException;

    /**
     * Inserts one role-action link per access right id in the list for the given role.
     */
    public void addRoleActions(Long rid, List aids) throws GenericException;

    /**
     * Get actions under actionId
     * @param id
     * @return a list
     */
    public List getActionsUnderActionId(String id) throws GenericException;

    /**
     * Links one access right to each role id in the list.
     */
    public void addActionsRoles(String id, List rids) throws GenericException;

    public void removeRoleActionsByRoleID(Long rid) throws GenericException;

    public void removeRoleActionsByActionID(String id) throws GenericException;

    /**
     * Replaces all access rights of a role with the given list.
     */
    public void updateRoleAccessRights(Long id, List arids) throws GenericException;

    /**
     * Brings the role links of an access right in line with the given role id list.
     */
    public void updateAccessRightRoles(String id, List roleids) throws GenericException;
}
