/*
 * Declares the role assignment operations for a user. They fetch roles by role type, with variants
 * taking organisation ids and department ids for both the user and the administrator. Other
 * operations build Dtree nodes from a role collection, read a user's role relations as strings,
 * and store assignments from request data or from one user and role id pair.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.tag.tree.Dtree;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface RoleAssignedToUserDS {
    public Collection<Role> getAllRolesByRoleType(Integer roleType);

    public Collection<Role> getEditableRolesByRoleTypeOrgs(Integer roleType, 
                                                     Long userOrgId,
                                                     Long adminOrgId);

    public Collection<Role>
            getEditableRolesByRoleTypeOrgsDepts(Integer roleType, 
                                                Long userOrgId,
                                                Long adminOrgId, 
                                                Long userDeptId,
                                                Long adminDeptId);

    /**
     * roles is a raw Collection, so the compiler does not check its element type. This method and
     * userRoleSubmit are the ones declaring GenericException.
     */
    public List<Dtree> treeMaking(Integer roleType, 
                                        Collection roles) throws GenericException;

    /**
     * Takes the role collection as well as the type and user, and returns the relations as a
     * String array.
     */
    public String[] getUserRoleRelaByRoleType(Integer roleType,
                                              Long userId,
                                              Collection<Role> roles);

    /**
     * Takes the HttpServletRequest itself, so callers must be inside a servlet request. operatorId
     * is passed separately from userId.
     */
    public void userRoleRelaSubmit(Long userId, 
                                   Long operatorId, 
                                   HttpServletRequest request);

    public void userRoleSubmit(Long userId, Long roleId) throws GenericException;
}
