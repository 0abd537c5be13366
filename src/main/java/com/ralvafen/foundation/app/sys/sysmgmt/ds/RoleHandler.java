/*
 * Declares an access-right contract for one kind of right: list every right, find the roles
 * holding a right and the rights held by a role, build the rights tree either whole or limited to
 * organ ids, and rewrite the link between roles and rights from either side. Right ids are strings
 * and role ids are Longs. For example, updateAccessRightRoles takes a String right id together
 * with a list of role ids.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface RoleHandler {
    /**
     * These four role-type codes are created with new Integer, so each is a separate object.
     * Compare them with equals, not ==.
     */
    public static final Integer GROUP_ROLE_TYPE = new Integer(1);

    public static final Integer LIMITATION_ROLE_TYPE = new Integer(2);

    public static final Integer OPERATION_ROLE_TYPE = new Integer(3);

    public static final Integer ORG_ROLE_TYPE = new Integer(4);


    public void removeRoleAccessRights(Long roleID) throws GenericException;


    public Collection getAllAccessRights() throws GenericException;

    public List getAccessRightRoles(String fieldID) throws GenericException;

    public List getRoleAccessRights(Long roleID) throws GenericException;


    public List getIDOfRoleAccessRights(Long roleID) throws GenericException;


    public List getAccessRightTree() throws GenericException;

    public List getAccessRightTreeByOrg(Long... orgIds) throws GenericException;


    public List getAccessRightTree(HttpServletRequest request) throws GenericException;

    public List getAccessRightTreeByOrg(HttpServletRequest request, Long... orgIds) throws GenericException;


    public void updateRoleAccessRights(Long roleID, List accessRightIDs) throws GenericException;

    public void updateAccessRightRoles(String accessRightID, List roleIDs) throws GenericException;


}
