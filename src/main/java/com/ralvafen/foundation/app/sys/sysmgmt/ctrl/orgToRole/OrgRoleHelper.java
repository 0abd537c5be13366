/*
 * Computes and applies changes to the set of roles linked to one organization. The role ids picked
 * on the form (by org, limitation, operation and group role) are gathered and diffed against the
 * org's current roles. The diff gives the roles to delete and the ids to insert. checkDelRole can
 * also sort the deleted roles by which selected group role contains them and whether that group
 * role's owner org is the managed org. The delete and insert methods then write through the
 * org-role and group-role-role DAOs and strip matching role memberships from the org's users. None
 * of these methods opens a transaction itself.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRoleRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrgRoleHelper {
    /**
     * Used only for debug output while matching access right ids in getRoleIdByAccessRight.
     */
    private static Log logger = LogFactory.getLog(OrgRoleHelper.class);

    /**
     * The constructor.
     */
    public OrgRoleHelper() {
    }

    /**
     * Looked up once per helper instance when it is constructed; only getRoleIdByAccessRight uses
     * it, while deleteUserRoleById fetches the services again.
     */
    private RoleDS roleDs = SysMgmtDSLocator.getRoleDS();

    /**
     * Reads an org's roles and creates or deletes single org-to-role links.
     */
    private TOrgRoleDao orgRoleDao = DaoFactory.getInstance()
            .getTOrgRoleDao();

    /**
     * Reads the member roles of a group role in getRolesFromGroup and deletes single
     * group-role-to-role links in deleteGroupRoles.
     */
    private TGroupRoleRoleDao groupRoleRoleDao = DaoFactory.getInstance()
            .getTGroupRoleRoleDao();

    /**
     * get Accessable Org Role.
     * 
     * @param orgId
     * 
     * @return the list
     */
    @SuppressWarnings("rawtypes")
    public List<Role> getAccessableOrgRole(Long orgId) {
        if (orgId == null) {
            return Collections.emptyList();
        }
        // Roles linked to the target org; the result keeps only those also linked to the current
        // user's organ or department.
        List<Role> roles = orgRoleDao.getRolesByorgId(orgId);
        List<Role> userRoles = new ArrayList<Role>();
        // The current user's organ id is a string parsed to a Long, so a non-numeric value throws
        // NumberFormatException.
        List<Role> userRolesOrg = orgRoleDao.getRolesByorgId(new Long(AppUserContext.getCurrentUser()
                .getOrganId()));
        if (userRolesOrg != null && !userRolesOrg.isEmpty()) {
            userRoles.addAll(userRolesOrg);
        }

        // The department is optional; a null or empty dept id adds no roles.
        if (!StringUtils.isNullOrEmpty(AppUserContext.getCurrentUser().getDeptId())) {
            List<Role> userRolesDept = orgRoleDao.getRolesByorgId(new Long(AppUserContext
                    .getCurrentUser().getDeptId()));
            if (userRolesDept != null && !userRolesDept.isEmpty()) {
                userRoles.addAll(userRolesDept);
            }
        }

        if (userRoles != null && !userRoles.isEmpty()) {

            // Ids are compared as strings so the match does not depend on Role.equals, and the set
            // makes each lookup constant time.
            Set<String> userRoleIds = new HashSet<String>();
            for (Role role : userRoles) {
                userRoleIds.add(role.getRoleId().toString());
            }

            List<Role> accessableRole = new ArrayList<Role>();
            // Output order follows the target org's roles. Example: org roles 1,2,3; user organ
            // roles 2; dept roles 3,4; the result is roles 2 and 3.
            for (Role role : roles) {
                if (userRoleIds.contains(role.getRoleId().toString())) {
                    accessableRole.add(role);
                }
            }
            return accessableRole;

        }
        // A user whose organ and department have no roles sees none of the target org's roles.
        return Collections.emptyList();
    }

    /**
     * get Accessable Org Role Not AccountUser
     * 
     * @param orgId
     * 
     * @return the list
     */
    @SuppressWarnings("rawtypes")
    public List<Role> getAccessableOrgRoleNotAccountUser(Long orgId) {
        if (orgId == null) {
            return Collections.emptyList();
        }
        // Unlike getAccessableOrgRole, there is no filter by the current user: every role linked
        // to the org, as the DAO returns it.
        return orgRoleDao.getRolesByorgId(orgId);
    }

    /**
     * get All select role ids.
     * 
     * @param orgList
     * @param limitationList
     * @param operationList
     * @param groupRoleList
     * @return the list
     */
    public List<String> getAllSelectRoleIds(String[] orgList,
            String[] limitationList, String[] operationList,
            String[] groupRoleList) {
        // Results are joined in the order org, limitation, operation, group, and duplicates are
        // kept, so a role reached through two access rights appears twice.
        List<String> selectRoleIds = new ArrayList<String>();
        if (orgList != null && orgList.length > 0) {
            selectRoleIds.addAll(getRoleIdByAccessRight(orgList, RoleType.ROLETYPE_ORG));

        }
        if (limitationList != null && limitationList.length > 0) {
            selectRoleIds.addAll(getRoleIdByAccessRight(limitationList,
                    RoleType.ROLETYPE_LIMITATION));
        }
        if (operationList != null && operationList.length > 0) {
            selectRoleIds.addAll(getRoleIdByAccessRight(operationList,
                    RoleType.ROLETYPE_OPERATION));
        }

        if (groupRoleList != null && groupRoleList.length > 0) {
            // Group role ids are taken as submitted, with no lookup or parsing.
            selectRoleIds.addAll(Arrays.asList(groupRoleList));
        }
        return selectRoleIds;
    }

    /**
     * check Del Role is derived Role(group role)or direct Role(org role).
     * 
     * @param orgId
     * @param delRoles
     * @param selectGroupRole
     * @param delGroupRoleRole
     * @param delOrgRole
     */
    public void checkDelRole(String orgId, List<Role> delRoles,
            String[] selectGroupRole,
            Map<String, List<Role>> delGroupRoleRole,
            Map<String, List<Role>> delOrgRole) {
        if (delRoles == null || delRoles.isEmpty()) {
            return;
        }
        // if selected role is blank,then there are not select group role
        // role,and thus derived roles
        // should be direct roles
        Map<String, List<String>> groupRoleRoleIdsMap = getRolesFromGroup(selectGroupRole);
        // The map is empty only when no group role was selected, because getRolesFromGroup adds a
        // key for each id even when it has no members.
        if (groupRoleRoleIdsMap.isEmpty()) {
            return;
        }

        // Cache of group roles by id, so each group role is loaded at most once across all deleted
        // roles.
        Map<String, Role> groupRoles = new HashMap<String, Role>();
        TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
        for (Role role : delRoles) {
            // Group roles themselves are not sorted; only their possible member roles are.
            if (role.getRoleType().equals(RoleType.ROLETYPE_GROUP)) {
                continue;
            }

            Role groupRole = null;
            Iterator<String> groupRoleIds = groupRoleRoleIdsMap.keySet()
                    .iterator();
            // A role contained in several selected group roles is recorded once per group role,
            // possibly in both maps.
            while (groupRoleIds.hasNext()) {
                String groupRoleId = groupRoleIds.next();
                List<String> roleIds = groupRoleRoleIdsMap.get(groupRoleId);
                if (roleIds.contains(role.getRoleId().toString())) {
                    if (groupRoles.containsKey(groupRoleId)) {
                        groupRole = groupRoles.get(groupRoleId);
                    } else {
                        groupRole = roleDao.findByID(new Long(groupRoleId));
                        groupRoles.put(groupRoleId, groupRole);
                    }

                    // group role belongs to current org,it should be derived
                    // roles
                    if (groupRole.getOwnerOrgId().toString().equals(orgId)) {
                        putGroupRoleInMap(role.getRoleId().toString(),
                                groupRole, delGroupRoleRole);
                    } else {
                        // group role doesn't belong to current org,
                        // it should be direct roles
                        putGroupRoleInMap(role.getRoleId().toString(),
                                groupRole, delOrgRole);
                    }
                }
            }

        }
    }

    /**
     * get groupRoles roleId list.
     * 
     * @param selectGroupRole
     * @return the map
     */
    public Map<String, List<String>> getRolesFromGroup(String[] selectGroupRole) {
        // Keys are the submitted group role ids; a repeated id overwrites its earlier entry with
        // an equal list.
        Map<String, List<String>> groupRoleRoleIdsMap = new HashMap<String, List<String>>();
        if (selectGroupRole != null && selectGroupRole.length > 0) {

            for (String groupRoleId : selectGroupRole) {
                // Each id is parsed to a Long, so a non-numeric id throws NumberFormatException.
                List<Role> roles = groupRoleRoleDao.getRolesByGroupRoleId(new Long(
                        groupRoleId));
                List<String> roleIds = new ArrayList<String>();
                // A null DAO result gives an empty list, so the key is still present.
                if (roles != null) {
                    for (Role role : roles) {
                        roleIds.add(role.getRoleId().toString());
                    }
                }
                groupRoleRoleIdsMap.put(groupRoleId, roleIds);
            }

        }
        return groupRoleRoleIdsMap;
    }

    /**
     * put Group Role In Map.
     * 
     * @param roleId
     * @param groupRole
     * @param relativeGroupRoleMap
     */
    public void putGroupRoleInMap(String roleId, Role groupRole,
            Map<String, List<Role>> relativeGroupRoleMap) {
        // Appends to a multimap from role id to group roles; the put matters only for a new key,
        // since an existing list is changed in place.
        List<Role> groupRoles = null;
        if (relativeGroupRoleMap.containsKey(roleId)) {
            groupRoles = relativeGroupRoleMap.get(roleId);
        } else {
            groupRoles = new ArrayList<Role>();
        }
        groupRoles.add(groupRole);
        relativeGroupRoleMap.put(roleId, groupRoles);

    }

    /**
     * get Del Roles
     * 
     * @param orgRoles
     * @param selectRoleIds
     * 
     * @return the list
     */
    public List<Role> getDelRoles(List<Role> orgRoles,
            List<String> selectRoleIds) {
        // Returns null, not an empty list, when the org has no roles; deleteUserRole and
        // deleteOrgRoles treat null as nothing to do.
        if (orgRoles == null || orgRoles.isEmpty()) {
            return null;
        }
        // With nothing selected every current role is deleted, and the same list object is
        // returned, not a copy.
        if (selectRoleIds == null || selectRoleIds.isEmpty()) {
            return orgRoles;
        }

        List<Role> delRoles = new ArrayList<Role>();
        for (Role role : orgRoles) {
            // Uses a linear contains on the list, so cost grows with the number of org roles times
            // the number of selections.
            if (!selectRoleIds.contains(role.getRoleId().toString())) {
                delRoles.add(role);
            }
        }
        return delRoles;
    }

    /**
     * get InsertRoleIds by selectRoles.
     * 
     * @param orgRoles
     * @param selectRoleIds
     * @return the list
     */
    public List<String> getInsertRoleIds(List<Role> orgRoles,
            List<String> selectRoleIds) {
        // Returns null when nothing is selected; insertRoles accepts null.
        if (selectRoleIds == null || selectRoleIds.isEmpty()) {
            return null;
        }

        List<String> insertRoleIds = new ArrayList<String>();
        if (orgRoles == null || orgRoles.isEmpty()) {
            // With no current roles every selected id is inserted as given.
            insertRoleIds.addAll(selectRoleIds);
        } else {

            Set<String> orgRoleIds = new HashSet<String>();
            for (Role role : orgRoles) {
                orgRoleIds.add(role.getRoleId().toString());
            }

            for (String roleId : selectRoleIds) {
                // Example: current roles 1,2 and selected ids 2,3 give the insert list 3.
                if (!orgRoleIds.contains(roleId)) {
                    insertRoleIds.add(roleId);
                }
            }

        }
        return insertRoleIds;
    }

    /**
     * delete org roles
     * 
     * @param orgId
     * @param delRoles
     */
    public void deleteOrgRoles(String orgId, List<Role> delRoles) {
        if (delRoles == null || delRoles.isEmpty()) {
            return;
        }

        for (Role role : delRoles) {
            OrgRole orgRole = new OrgRole();
            // orgId is parsed for each link, so a non-numeric id throws before the first delete.
            orgRole.setOrgId(new Long(orgId));
            orgRole.setRoleId(role.getRoleId());
            // Deletes by the org id and role id pair set on a new OrgRole.
            orgRoleDao.delete(orgRole);
        }
    }

    /**
     * delete group roles.
     * 
     * @param orgId
     * @param delGroupRoleRole
     * @param delOrgRole
     */
    public void deleteGroupRoles(String orgId,
            Map<String, List<Role>> delGroupRoleRole,
            Map<String, List<Role>> delOrgRole) {
        // delete derived roles
        if (!delGroupRoleRole.isEmpty()) {
            // Keys are member role ids and values are the group roles that contain them, as built
            // by checkDelRole; each pair removes one group-role-to-role link.
            Iterator<String> roleIds = delGroupRoleRole.keySet().iterator();
            while (roleIds.hasNext()) {
                String roleId = roleIds.next();
                List<Role> groupRoles = delGroupRoleRole.get(roleId);
                for (Role role : groupRoles) {
                    GroupRoleRole groupRoleRole = new GroupRoleRole();
                    groupRoleRole.setGroupRoleId(role.getRoleId());
                    groupRoleRole.setRoleId(new Long(roleId));
                    groupRoleRoleDao.delete(groupRoleRole);
                }
            }
        }
        // delete associative direct roles
        if (!delOrgRole.isEmpty()) {
            // For roles whose group role is owned by another org, the links between this org and
            // those group roles (the map values) are deleted through deleteOrgRoles.
            Iterator<String> roleIds = delOrgRole.keySet().iterator();
            while (roleIds.hasNext()) {
                String roleId = roleIds.next();
                List<Role> groupRoles = delOrgRole.get(roleId);
                deleteOrgRoles(orgId, groupRoles);
            }
        }
    }

    /**
     * insert roles .
     * 
     * @param orgId
     * @param insertRoleIds
     */
    public void insertRoles(String orgId, List<String> insertRoleIds) {
        if (insertRoleIds == null || insertRoleIds.isEmpty()) {
            return;
        }
        for (String roleId : insertRoleIds) {
            OrgRole orgRole = new OrgRole();
            // Each id becomes one new link; orgId and the role id are parsed to Long, so a
            // non-numeric value throws NumberFormatException.
            orgRole.setOrgId(new Long(orgId));
            orgRole.setRoleId(new Long(roleId));
            orgRoleDao.create(orgRole);
        }
    }

    /**
     * delete org information of role account users.
     * 
     * @param orgId
     * @param delOrgRole
     */
    public void deleteOrgRoleUsers(String orgId,
            Map<String, List<Role>> delOrgRole) {
        // Collects the ids of the group roles held as map values, not the keys, and removes users'
        // memberships in those roles.
        if (delOrgRole.isEmpty()) {
            return;
        }
        // The set drops a group role that appears under several keys.
        Set<String> roleIds = new HashSet<String>();
        Collection<List<Role>> groupRoles = delOrgRole.values();
        for (List<Role> roles : groupRoles) {
            for (Role role : roles) {
                roleIds.add(role.getRoleId().toString());
            }
        }
        if (roleIds.isEmpty()) {
            return;
        }

        deleteUserRoleById(orgId, new ArrayList<String>(roleIds));
    }

    /**
     * to delete org information of role account users.
     * 
     * @param orgId
     * @param roles
     */
    public void deleteUserRole(String orgId, List<Role> roles) {
        if (roles == null || roles.isEmpty()) {
            return;
        }
        // Does the same user cleanup as deleteOrgRoleUsers, but for a plain list of roles.
        List<String> roleIds = new ArrayList<String>();
        for (Role role : roles) {
            roleIds.add(role.getRoleId().toString());
        }
        deleteUserRoleById(orgId, roleIds);
    }

    /**
     * delete Role Having Org Infor By Set
     * 
     * @param orgId
     * @param roleIds
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void deleteUserRoleById(String orgId, List<String> roleIds) {
        if (roleIds == null || roleIds.isEmpty()) {
            return;
        }
        // Users are looked up in this single org with an empty condition map.
        List<String> orgIds = new ArrayList<String>();
        orgIds.add(orgId);
        List<UserVO> users = (List) SysMgmtDSLocator.getUserDS().getUsersByConditionsInAllowedDispatchUser(
                new HashMap<String, String>(), orgIds, -1, -1);

        if (users != null && !users.isEmpty()) {
            List<RoleVO> userRoles = null;
            RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
            UserDS userDS = SysMgmtDSLocator.getUserDS();
            for (UserVO user : users) {

                // Makes one role lookup per user; each of the user's roles whose id is in roleIds
                // has its membership removed.
                userRoles = (List) roleDS.getRolesByUserID(user.getUserId());
                for (RoleVO role : userRoles) {
                    // roleIds is a list, so each check scans it.
                    if (roleIds.contains(role.getRoleId().toString())) {
                        userDS.removeUserInRole(role.getRoleId(),
                                user.getUserId());
                    }
                }
            }
        }
    }

    /**
     * get Role id by Access Right array, roleType
     * 
     * @param arids
     * @param roleType
     * 
     * @return Role Id List
     */
    public List<String> getRoleIdByAccessRight(String[] arids, Integer roleType) {
        List<String> l = new ArrayList<String>();
        // A null array gives an empty list; an empty array also gives one, but only after the role
        // query.
        if (arids == null) {
            return l;
        }
        // All roles of the given type are loaded once and matched against every submitted id.
        List<RoleVO> roles = roleDs.getRolesByRoleType(roleType);

        // A role id is added once per matching pair of submitted id and role, so a repeated
        // submitted id adds the same role id again.
        for (String arid : arids) { // for each selected Access Right Id
            for (RoleVO role : roles) { // for each classification
                // The role type picks the compared field: module id for operation roles, org id
                // for org roles, limitation id for limitation roles.
                if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("module id = " + role.getModuleId()
                                + " and " + "arid=" + arid);
                    }
                    // The submitted id is parsed to Long for each comparison, so a non-numeric id
                    // throws NumberFormatException.
                    if (role.getModuleId().equals(new Long(arid))) {
                        l.add(role.getRoleId().toString());
                    }
                } else if (RoleType.ROLETYPE_ORG.equals(roleType)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("org id = " + role.getOrgId() + " and "
                                + "arid=" + arid);
                    }
                    if (role.getOrgId().equals(new Long(arid))) {
                        l.add(role.getRoleId().toString());
                    }
                } else if (RoleType.ROLETYPE_LIMITATION.equals(roleType)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("limitation id = "
                                + role.getLimitationId() + " and " + "arid="
                                + arid);
                    }
                    if (role.getLimitationId().equals(new Long(arid))) {
                        l.add(role.getRoleId().toString());
                    }
                } else {
                    // Any other type throws, but only inside the loops, so with no ids or no roles
                    // of that type an empty list is returned instead.
                    throw ExceptionFactory.parse(new Exception(
                            "don't support the role type " + roleType));
                }
            }
        }
        return l;
    }

}
