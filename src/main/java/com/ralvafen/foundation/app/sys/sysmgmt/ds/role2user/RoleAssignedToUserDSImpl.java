/*
 * Works out which roles of a given type an administrator may grant to a user, builds the
 * access-right tree for that type with checkboxes only on those roles, and reports which tree
 * nodes the user already holds. It also rewrites the user's role links from values a form left in
 * the session. The editable set is the roles offered to both the user's org and the admin's org,
 * narrowed by department when one is known. A bulk update deletes every editable link for the user
 * and reinserts the selected ones, auditing only real additions and removals. A single-role
 * submission runs duplicate and profile checks read from Env first, and for operation roles it
 * also links the operation roles of ancestor modules.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user.Role2UserHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.User;
import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.GroupRoleHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.LimitationRoleHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleRoleHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganRoleHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.web.action.AppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

public class RoleAssignedToUserDSImpl implements RoleAssignedToUserDS {

  private static Log logger = Log.getLogger(RoleAssignedToUserDSImpl.class);

  /**
   * Roles of the type come straight from the DAO with no org or user filtering, unlike the
   * editable-role lookups below.
   */
  public Collection<Role> getAllRolesByRoleType(Integer roletype) {
    TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
    Collection<Role> grouproles =
        roleDao.findByRoleTypeID(roletype);
    return grouproles;
  }

  /**
   * Intersects the two org role lists by role id and keeps the user-side Role instances, in
   * admin-list order. The break lets each admin role add at most one match. Example: admin roles
   * {1,2,3} and user roles {2,3,4} give [2,3].
   */
  public Collection<Role> getEditableRolesByRoleTypeOrgs(Integer roleType,
      Long userOrgId, Long adminOrgId) {
    Collection<Role> adminRoles =
        getRolesByRoleTypeOrgId(roleType, adminOrgId);
    Collection<Role> userRoles =
        getRolesByRoleTypeOrgId(roleType, userOrgId);
    Collection<Role> editableRoles = new ArrayList<Role>();
    for (Iterator iterator = adminRoles.iterator(); iterator.hasNext();) {
      Role adminRole = (Role) iterator.next();
      for (Iterator iterator2 = userRoles.iterator(); iterator2.hasNext();) {
        Role userRole = (Role) iterator2.next();
        if (adminRole.getRoleId().equals(userRole.getRoleId())) {
          editableRoles.add(userRole);
          break;
        }
      }
    }
    return editableRoles;
  }

  /**
   * Get the editable roles through the roleType, organid, departId.
   * 
   * @param roleType
   * @param userOrgId
   * @param adminOrgId
   * @return
   */
  public Collection<Role> getEditableRolesByRoleTypeOrgsDepts(
      Integer roleType, Long userOrgId, Long adminOrgId, Long userDeptId,
      Long adminDeptId) {
    // Roles of the user's org and dept, limited to those the admin's org and dept may also use.
    Collection<Role> userRoles = null;
    Collection<Role> adminRoles = null;
    // When a dept id is present it goes as a second id to the same varargs lookup; a null dept id
    // leaves the org id as the only argument.
    if(userDeptId != null){
      userRoles = getRolesByRoleTypeOrgId(roleType, userOrgId, userDeptId);
    }else{
      userRoles = getRolesByRoleTypeOrgId(roleType, userOrgId);
    }
    if(adminDeptId != null){
      adminRoles = getRolesByRoleTypeOrgId(roleType, adminOrgId, adminDeptId);
    }else{
      adminRoles = getRolesByRoleTypeOrgId(roleType, adminOrgId);
    }
    // A set of admin role ids gives quick membership checks, so the result follows user-list
    // order. Example: user roles [4,2,7] and admin ids {2,7,9} give [2,7].
    Set<Long> adminRoleIds = getRoleIds(adminRoles);
    Collection<Role> editableRoles = new ArrayList<Role>();
    // Copies the matching roles into a fresh list that callers may modify.
    for (Iterator iterator2 = userRoles.iterator(); iterator2.hasNext();) {
      Role userRole = (Role) iterator2.next();
      if (adminRoleIds.contains(userRole.getRoleId()))
        editableRoles.add(userRole);
    }
    return editableRoles;
  }

  /**
   * 维护树
   */
  public List<Dtree> treeMaking(Integer roleType,
      Collection editableRoles) throws GenericException{
    // Picks the tree handler by role type, loads that type's whole tree, then marks which nodes
    // are editable; an unrecognised type returns null, so callers must handle null.
    if (RoleType.ROLETYPE_GROUP.equals(roleType)) {
      GroupRoleHandler handler = new GroupRoleHandler();
      List<Dtree> grouproles = handler.getAccessRightTree();
      checkboxMark(grouproles, editableRoles);
      return grouproles;
    } else if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
      ModuleRoleHandler handler = new ModuleRoleHandler();
      List<Dtree> operations = handler.getAccessRightTree();
      checkboxMark(operations, editableRoles);
      return operations;
    } else if (RoleType.ROLETYPE_LIMITATION.equals(roleType)) {
      LimitationRoleHandler handler = new LimitationRoleHandler();
      List<Dtree> limitations = handler.getAccessRightTree();
      checkboxMark(limitations, editableRoles);
      return limitations;
    } else if (RoleType.ROLETYPE_ORG.equals(roleType)) {
      OrganRoleHandler handler = new OrganRoleHandler();
      List<Dtree> orgs = handler.getAccessRightTree();
      checkboxMark(orgs, editableRoles);
      return orgs;
    }
    return null;
  }

  /**
   * 获取用户和角色之间的关系
   * 
   * @param roleType
   * @param userId
   * @param editableRoles
   * @return
   */
  public String[] getUserRoleRelaByRoleType(Integer roleType, Long userId,
      Collection<Role> editableRoles) {
    // Keeps the user's current roles of this type whose id appears among the editable roles. It
    // returns their tree node ids, so they line up with the nodes built by treeMaking; a
    // duplicated editable role adds the role twice, but getTreeIds removes the repeat.
    TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
    Collection<Role> userRoles = roleDao.findByRoleTypeIDAndUser(roleType, userId);
    List<Role> selectedRoles = new ArrayList<Role>();
    for (Iterator iterator = userRoles.iterator(); iterator.hasNext();) {
      Role role = (Role) iterator.next();
      for (Iterator iterator2 = editableRoles.iterator(); iterator2.hasNext();) {
        Role editableRole = (Role) iterator2.next();
        if(role.getRoleId().equals(editableRole.getRoleId())){
          selectedRoles.add(role);
        }
      }
    }
    return getTreeIds(selectedRoles);
  }

  /**
   * 创建用户和角色的关系.
   * 
   * @param userId
   * @param adminId
   * @param request
   */
  public void userRoleRelaSubmit(Long userId, Long adminId,
      HttpServletRequest request) {
    // Each of the four session attributes is optional: an absent one skips that role type
    // entirely, leaving the user's links of that type untouched. A present one must hold a
    // String[], because it is cast below.
    Object grouproleValuesObj = request.getSession().getAttribute(
        "grouprolesValue");
    Object limitationValuesObj = request.getSession().getAttribute(
        "limitationsValue");
    Object operationValuesObj = request.getSession().getAttribute(
        "operationsValue");
    Object orgValuesObj = request.getSession().getAttribute("orgsValue");
    UserDS userDS = SysMgmtDSLocator.getUserDS();
    UserVO user = userDS.getUserByUserID(userId);
    UserVO admin = userDS.getUserByUserID(adminId);
    // Org ids arrive as strings and are parsed with Long.valueOf inside each block, so a
    // non-numeric org id fails only once a role type is submitted; an empty dept id becomes null
    // and selects the org-only lookup.
    String userOrgId = user.getOrganId();
    String adminOrgId = admin.getOrganId();
    Long userDeptId = StringUtils.isNullOrEmpty(user.getDeptId())?null:Long.valueOf(user.getDeptId());
    Long adminDeptId = StringUtils.isNullOrEmpty(admin.getDeptId())?null:Long.valueOf(admin.getDeptId());
    if (grouproleValuesObj != null) {
      // The uniqueness check runs before the group block changes anything, and the group block is
      // the first to write. A rejected group submission therefore leaves all link types as they
      // were.
      userRoleUniqueCheck((String[]) grouproleValuesObj);
      Collection<Role> editableRoles =
      getEditableRolesByRoleTypeOrgsDepts(RoleType.ROLETYPE_GROUP,
          Long.valueOf(userOrgId), Long.valueOf(adminOrgId), userDeptId, adminDeptId);
      // Group and limitation values go to the three-argument update. Operation and org values go
      // to the four-argument update, which reads them as module ids and org ids.
      userRoleRelaUpdate((String[]) grouproleValuesObj, editableRoles, userId);
    }
    if (limitationValuesObj != null) {
      Collection<Role> editableRoles =
      getEditableRolesByRoleTypeOrgsDepts(RoleType.ROLETYPE_LIMITATION,
          Long.valueOf(userOrgId), Long.valueOf(adminOrgId), userDeptId,
          adminDeptId);
      userRoleRelaUpdate((String[]) limitationValuesObj, editableRoles, userId);
    }
    if (operationValuesObj != null) {
      Collection<Role> editableRoles =
      getEditableRolesByRoleTypeOrgsDepts(RoleType.ROLETYPE_OPERATION,
          Long.valueOf(userOrgId), Long.valueOf(adminOrgId), userDeptId,
          adminDeptId);
      userRoleRelaUpdate((String[]) operationValuesObj, editableRoles, userId,
          RoleType.ROLETYPE_OPERATION);
    }
    if (orgValuesObj != null) {
      Collection<Role> editableRoles =
      getEditableRolesByRoleTypeOrgsDepts(RoleType.ROLETYPE_ORG, Long
          .valueOf(userOrgId), Long.valueOf(adminOrgId), userDeptId,
          adminDeptId);
      userRoleRelaUpdate((String[]) orgValuesObj, editableRoles, userId,
          RoleType.ROLETYPE_ORG);
    }
  }

  /**
   * 提交用户角色关联
   */
  public void userRoleSubmit(Long userId, Long roleId)  throws GenericException{
    // The order is check, insert the link, then propagate to parent operations. The check must
    // come first so a duplicate or disallowed role is rejected before any row is written.
    if (userId != null && roleId != null) {
      TUserRoleDao dao = DaoFactory.getInstance().getTUserRoleDao();
      userRoleSubmitCheck(userId, roleId);
      UserRole userRole = new UserRole(roleId, userId);
      dao.insert(userRole);
      operationRoleAssignment(userId, roleId);
    } else {
      throw new GenericException("User ID or role ID can not be null!");
    }
  }

  /**
   * Applies only to operation roles: it grants the user the operation role of each ancestor module
   * that findUnAssignedAncestorsByLeafModule reports. It makes sure each of those roles is linked
   * to the user's org. A missing role id raises GenericException, while a missing user or org id
   * returns without changes.
   */
  private void operationRoleAssignment(Long userId, Long roleId) throws GenericException{
    TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
    Role role = roleDao.findByID(roleId);
    if (role == null)
      throw new GenericException("Invalid role id: " + roleId);
    if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) {
      TUserRoleDao userRoleDao = DaoFactory.getInstance().getTUserRoleDao();
      TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
      TUserDao userDao = DaoFactory.getInstance().getTUserDao();
      User u = userDao.findByID(userId);
      if (u == null || StringUtils.isNullOrEmpty(u.getOrganId()))
        return;

      List<ModuleVO> modules =
          Role2UserHelper.findUnAssignedAncestorsByLeafModule(userId, role
              .getModuleId().toString());
      if (modules != null && !modules.isEmpty()) {
        logger.debug("There are " + modules.size()
            + " parent modules will be assigned to user: " + userId);
        for (Iterator it = modules.iterator(); it.hasNext();) {
          ModuleVO moduleVO = (ModuleVO) it.next();
          Collection operations =
              roleDao.getRoleByModuleID(moduleVO.getModuleId());
          // The size test alone also covers null-free empty lists; each ancestor module must map
          // to exactly one operation role, or the whole assignment is refused with
          // GenericException.
          if (operations == null || operations.isEmpty()
              || operations.size() != 1)
            throw new GenericException("Invalid module id: "
                + moduleVO.getModuleId() + " as the parent of operation: "
                + roleId);
          for (Iterator operationIt = operations.iterator(); operationIt
              .hasNext();) {
            Role parentOperation = (Role) operationIt.next();
            logger.debug("The parent operation role id is: "
                + parentOperation.getRoleId());
            // The org-role link is created when the lookup finds none, so the parent operation
            // role is registered for the user's org before the user link is inserted.
            List<CompanyOrgan> orgs =
                orgRoleDao.getOrgsByRoleIdOrgId(parentOperation.getRoleId(), Long
                    .valueOf(u.getOrganId()));
            if (orgs.isEmpty())
              orgRoleDao.create(new OrgRole(parentOperation.getRoleId(), Long
                  .valueOf(u.getOrganId())));
            userRoleDao.insert(new UserRole(parentOperation.getRoleId(), userId));
          }
        }
      }
    }
  }

  /**
   * Checks run in this order. An existing identical link is rejected first, then a missing role.
   * Next, when USER_PROFILE_BINDING is "true" (any case), only group roles may be submitted. Last,
   * when USER_PROFILE_UNIQUE is "true" and the user already has a group role, another group role
   * is refused.
   */
  private void userRoleSubmitCheck(Long userId, Long roleId) throws GenericException {
    TUserRoleDao dao = DaoFactory.getInstance().getTUserRoleDao();
    Collection<UserRole> userRoles = dao.findByUserRole(userId, roleId);
    if (userRoles != null && !userRoles.isEmpty())
      throw new AppException(10020120012L);
    TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
    Role role = roleDao.findByID(roleId);
    if (role == null)
      throw new GenericException("No role exist: " + roleId);
    if ("true".equalsIgnoreCase(Env.getValue("USER_PROFILE_BINDING"))
        && !RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
      throw new AppException(10020120013L);
    Collection userProfiles =
        roleDao.findByRoleTypeIDAndUser(RoleType.ROLETYPE_GROUP, userId);
    if (userProfiles != null && !userProfiles.isEmpty()
        && "true".equalsIgnoreCase(Env.getValue("USER_PROFILE_UNIQUE"))
        && RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
      throw new AppException(10020120011L);
  }

  /**
   * Refuses more than one group value when USER_PROFILE_UNIQUE is exactly "true"; this comparison
   * is case-sensitive, unlike the one in userRoleSubmitCheck, and a null or single-element array
   * passes.
   */
  private void userRoleUniqueCheck(String[] grouproleValues) {
    if ("true".equals(Env.getValue("USER_PROFILE_UNIQUE"))
        && grouproleValues != null && grouproleValues.length > 1)
      throw new AppException(10020120011L);
  }

  /**
   * 用户角色信息更新
   * 
   * @param values
   * @param editableRoles
   * @param userId
   */
  private void userRoleRelaUpdate(String[] values,
      Collection<Role> editableRoles, Long userId) {
    // Two passes. The first deletes the user's link for every editable role, records which ones
    // existed, and audits a removal when an existing role's id is absent from values. The second
    // inserts each value that is an editable role id and audits an addition only if it was not
    // held before. Roles outside the editable set are never touched. Example: held {5,6}, editable
    // {5,6,7}, values {"6","7","9"}. Links 5 and 6 are deleted and 5 is audited; 6 and 7 are
    // inserted and 7 is audited; 9 is skipped.
    TUserRoleDao userRoleDao = DaoFactory.getInstance().getTUserRoleDao();
    List<String> existingRoleIdList = new ArrayList<String>();
    for (Iterator iterator2 = editableRoles.iterator(); iterator2.hasNext();) {
      Role role = (Role) iterator2.next();
      UserRole userRole = new UserRole(role.getRoleId(), userId);
      Collection existingRela = userRoleDao.findByUserRole(userId, role
          .getRoleId());
      if (existingRela != null && !existingRela.isEmpty()) {
        existingRoleIdList.add(role.getRoleId().toString());
      }
      userRoleDao.delete(userRole);
      if ((existingRela != null && !existingRela.isEmpty())
          && !ArrayContains(values, role.getRoleId().toString())) {
        userRoleAudit(role.getRoleId(), userId,
            "User Management: delete user role relationship");
      }
    }

    int size = existingRoleIdList.size();
    // Snapshot of previously held role ids as strings, compared by exact string equality against
    // values and role ids in the insert pass.
    final String arr[] =
        existingRoleIdList.toArray(new String[size]);
    Set<Long> editableRoleIds = getRoleIds(editableRoles);
    for (int i = 0; i < values.length; i++) {
      // Long.valueOf throws NumberFormatException for a value that is not a plain number, which
      // stops the pass after the deletions already made.
      UserRole userRole = new UserRole(Long.valueOf(values[i]), userId);
      if (!editableRoleIds.contains(userRole.getRoleId()))
        continue;
      userRoleDao.insert(userRole);

      if (!ArrayContains(arr, values[i])) {
        userRoleAudit(userRole.getRoleId(), userId,
            "User Management: add user role relationship");
      }
    }
  }

  /**
   * 用户角色信息更新.
   * 
   * @param values
   * @param editableRoles
   * @param userId
   * @param roleType
   *          如果是操作权限,values中是module id,如果是机构权限,values中是org id
   */
  private void userRoleRelaUpdate(String[] values,
      Collection<Role> editableRoles, Long userId, Integer roleType) {
    // With no role type the values are plain role ids, so the three-argument update does the work.
    if (roleType == null) {
      userRoleRelaUpdate(values, editableRoles, userId);
      return;
    }
    List<String> existingRoleIdList = new ArrayList<String>();
    TUserRoleDao userRoleDao = DaoFactory.getInstance().getTUserRoleDao();
    for (Iterator iterator2 = editableRoles.iterator(); iterator2.hasNext();) {
      Role role = (Role) iterator2.next();
      UserRole userRole = new UserRole(role.getRoleId(), userId);
      Collection existingRela = userRoleDao.findByUserRole(userId, role
          .getRoleId());
      if (existingRela != null && !existingRela.isEmpty()) {
        existingRoleIdList.add(role.getRoleId().toString());
      }
      // The same delete-then-reinsert pass as the three-argument overload. Here, though, the
      // "delete" audit compares each role's module or org id against the values, per the
      // parameter note.
      userRoleDao.delete(userRole);
      if ((existingRela != null && !existingRela.isEmpty())
          && !ArrayContains(values, getTreeIdFromRole(role))) {
        userRoleAudit(role.getRoleId(), userId,
            "User Management: delete user role relationship");
      }
    }

    int size = existingRoleIdList.size();
    final String arr[] =
        existingRoleIdList.toArray(new String[size]);
    TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
    Set<Long> editableRoleIds = getRoleIds(editableRoles);
    // Each value is expanded to roles: a module id through getRoleByModuleID for operations, an
    // org id through getRoleByOrgID for orgs. Only editable roles are inserted, and an addition is
    // audited only if the role id was not held before. Example: value "12" maps to role 40, which
    // is editable and was held, so 40 is reinserted without an audit.
    for (int i = 0; i < values.length; i++) {
      if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
        Collection<Role> operationRoles = roleDao.getRoleByModuleID(values[i]);
        if (operationRoles == null || operationRoles.isEmpty())
          continue;
        for (Iterator iterator3 = operationRoles.iterator(); iterator3.hasNext();) {
          Role role = (Role) iterator3.next();
          if (!editableRoleIds.contains(role.getRoleId()))
            continue;
          UserRole userRole = new UserRole(role.getRoleId(), userId);
          userRoleDao.insert(userRole);

          if (!ArrayContains(arr, role.getRoleId().toString())) {
            userRoleAudit(userRole.getRoleId(), userId,
                "User Management: add user role relationship");
          }
        }
      }
      // The two type checks are independent ifs, but roleType is one value per call, so at most
      // one branch runs; for any other type the loop inserts nothing.
      if (RoleType.ROLETYPE_ORG.equals(roleType)) {
        Collection<Role> orgRoles = roleDao.getRoleByOrgID(values[i]);
        if (orgRoles == null || orgRoles.isEmpty())
          continue;
        for (Iterator iterator4 = orgRoles.iterator(); iterator4.hasNext();) {
          Role role = (Role) iterator4.next();
          if (!editableRoleIds.contains(role.getRoleId()))
            continue;
          UserRole userRole = new UserRole(role.getRoleId(), userId);
          userRoleDao.insert(userRole);
          if (!ArrayContains(arr, role.getRoleId().toString())) {
            userRoleAudit(userRole.getRoleId(), userId,
                "User Management: add user role relationship");
          }
        }
      }
    }
  }


  /**
   * Collects role ids into a set, so duplicate roles collapse to one id; an empty collection gives
   * an empty set.
   */
  private Set<Long> getRoleIds(Collection<Role> roles) {
    Set<Long> roleIds = new HashSet<Long>();
    for (Role role : roles) {
      roleIds.add(role.getRoleId());
    }
    return roleIds;
  }

  /**
   * Maps each role to its tree id and removes duplicates through a HashSet, so the returned order
   * is not the input order; an empty list yields an empty array.
   */
  private String[] getTreeIds(List<Role> selectedRoles) {
    List<String> selectedIds = new ArrayList<String>();
    String[] result = {};
    for (Role role : selectedRoles) {
      selectedIds.add(getTreeIdFromRole(role));
    }
    Set<String> set = new HashSet<String>(selectedIds);
    selectedIds.clear();
    selectedIds.addAll(set);
    return selectedIds.toArray(result);
  }

  /**
   * Gives the id that tree nodes of each role type use: group id, limitation id, module id or org
   * id. An unrecognised type yields null.
   */
  private String getTreeIdFromRole(Role role) {
    if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
      return role.getGrouproleId().toString();
    else if (RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType()))
      return role.getLimitationId().toString();
    else if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType()))
      return role.getModuleId().toString();
    else if (RoleType.ROLETYPE_ORG.equals(role.getRoleType()))
      return role.getOrgId().toString();
    else
      return null;
  }

  /**
   * Clears every node's checkbox, then sets it when any editable role matches the node id.
   * Operation roles match by module id, org roles by org id, and all other types by role id.
   * Example: node "12" with an operation role whose module id is 12 gets a checkbox.
   */
  private void checkboxMark(Collection rolesTree,
      Collection editableRoles) throws GenericException{
    for (Iterator iterator = rolesTree.iterator(); iterator.hasNext();) {
      Dtree treeNode = (Dtree) iterator.next();
      treeNode.setHascheckbox(false);
      for (Iterator iterator2 = editableRoles.iterator(); iterator2.hasNext();) {
        Role role = (Role) iterator2.next();
        if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) {
          if (treeNode.getId().equals(role.getModuleId().toString())) {
            treeNode.setHascheckbox(true);
          }
          continue;
        } else if (RoleType.ROLETYPE_ORG.equals(role.getRoleType())) {
          if (treeNode.getId().equals(role.getOrgId().toString()))
            treeNode.setHascheckbox(true);
          continue;
        }
        if (treeNode.getId().equals(role.getRoleId().toString()))
          treeNode.setHascheckbox(true);
      }
    }

    dtreePrint(rolesTree);
  }

  /**
   * The varargs array carries the org id alone, or the org id followed by the dept id, to the DAO.
   */
  private List<Role> getRolesByRoleTypeOrgId(Integer roleType, Long... orgId) {
    TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
    return orgRoleDao.getRolesByorgIdandRoleType(roleType, orgId);
  }

  /**
   * Only writes each node's id and parent id at debug level; the tree itself is not changed.
   */
  private void dtreePrint(Collection<Dtree> dtrees) {
    for (Iterator iterator5 = dtrees.iterator(); iterator5.hasNext();) {
      Dtree dtree = (Dtree) iterator5.next();
      if (logger.isDebugEnabled())
        logger.debug("dtree.getId(): " + dtree.getId()
            + ", dtree.getParentId(): " + dtree.getParentId());
    }
  }

  /**
   * 记录用户和角色的关系
   * 
   * @param roleId
   * @param userId
   * @param msg
   */
  private void userRoleAudit(Long roleId, Long userId, String msg) {
    // Any exception from auditing is logged and swallowed, so an audit failure never interrupts a
    // role update. The user id is narrowed with intValue, so ids beyond int range are truncated.
    try {
      if (logger.isDebugEnabled())
        logger.debug("The audit role ID is: " + roleId + "L");
      Audit.doAudit(100003009, userId.intValue(), 100003, msg + ", RoleId:"
          + roleId);
    } catch (Exception e) {
      logger.error("Audit recoding error.", e);
    }
  }

  /**
   * Delegates to ArrayUtils.contains, which returns false for a null array and compares elements
   * with equals, so a null value matches a null element.
   */
  private boolean ArrayContains(String[] array, String value) {
    return ArrayUtils.contains(array, value);
  }
}
