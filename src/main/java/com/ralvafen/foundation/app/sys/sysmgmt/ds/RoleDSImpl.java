/*
 * Provides the role service: it reads and writes roles through the DAO factory and converts each
 * Role entity to a RoleVO. It also works out which roles a user effectively holds. Those lookups
 * use two shared caches that store FutureTasks rather than values, so one thread runs each query
 * while others wait on the same task: one cache holds the whole role table ("ALL") and the
 * group-to-member map ("PROFILE"), the other holds each user's directly assigned role ids. When a
 * user holds a group role, these lookups put its member roles in its place and drop repeats.
 * Access-right work goes to a RoleHandler chosen by role type and subtype and kept in a static
 * map, and two methods turn menu and data roles into flat lists of Dtree nodes.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleTree;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SystemMgmtHelper;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.bean.ObjectProviderFactory;
import com.ralvafen.foundation.module.bean.provider.ObjectProvider;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.SysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.servlet.http.HttpServletRequest;

/**
 * All state used here is static or held in the global Cache, so every instance of this class sees
 * the same handlers, caches and DAO factory.
 */
public class RoleDSImpl implements RoleDS {

  /**
   * Holds two entries: "ALL" (every role keyed by id) and "PROFILE" (member roles keyed by group
   * role id). PROFILE is built from ALL, and clearRoleProfileCache drops both at once. Within this
   * class only a failed load or that method removes them, so the cached lookups keep their
   * contents until the cache is cleared.
   */
  private static final String __ROLE_PROFILE_CACHE = "__ROLE_PROFILE_CACHE";

  /**
   * One entry per user, under "USER_ROLES_NAME_" plus the user name, holding that user's directly
   * assigned role ids; within this class it is emptied only by clearUserRoleCache or by a failed
   * load.
   */
  private static final String __USER_ROLE_CACHE = "__USER_ROLE_CACHE";

  /**
   * Prefixes for the type nodes of the Dtree lists. Role nodes use the bare numeric role id, so a
   * prefixed id never equals a role node's id; e.g. data subtype 3 gives node id "drt_3".
   */
  private static final String ROLE_TYPE_DATA_HEAD="drt_";
  private static final String ROLE_TYPE_MENU_HEAD="mrt_";  
  
  static Log logger = Log.getLogger(RoleDSImpl.class);

  protected static DaoFactory daoFactory = DaoFactory.getInstance();

  /**
   * Cache of RoleHandler instances keyed by InnerRoleType. Entries are added on first use and
   * never removed in this class, so one handler object serves every later call for that type pair.
   */
  private static Map handlers = Collections.synchronizedMap(new HashMap());

  /**
   * get Role by role_id
   */
  @Override
  public RoleVO getRoleByRoleID(Long role_id) throws GenericException {
    // Returns null instead of throwing when no row matches; getRoleHandler(Long) turns that null
    // into ERROR_SYS_NOTFINDROLE.
    RoleVO vo = new RoleVO();
    try {
      Role entity = daoFactory.getTRoleDao().findByID(role_id);
      if (entity == null) {
        logger.info("Can't find role[id:" + role_id + "]");
        return null;
      }
      copyEntity2VO(vo, entity);
      return vo;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * create role
   */
  @Override
  public Long createRole(RoleVO role) throws GenericException {
    Role entity = new Role();
    try {
      copyVO2Entity(entity, role);
      // Insert stamps come from the current user and DateContext.getCurrentUserLocalTime, and the
      // update stamps are cleared, so any audit values the caller's VO carried are replaced. The
      // return value is whatever the DAO insert returns.
      entity.setInsertId(new Long(AppUserContext.getCurrentUser().getUserId()));
      entity.setInsertTime(DateContext.getCurrentUserLocalTime());
      entity.setUpdateId(null);
      entity.setUpdateTime(null);
      return daoFactory.getTRoleDao().insert(entity);
    } catch (Exception ex) {
      throw new SysException(SysMaintainCst.ERROR_SYS_CREATEROLE, ex);
    }
  }

  /**
   * update role
   */
  @Override
  public void updateRole(RoleVO role) throws GenericException {
    Role entity = new Role();
    // if change the role type, throw exception
    RoleVO voo = this.getRoleByRoleID(role.getRoleId());
    if (!voo.getRoleType().equals(role.getRoleType())) {
      throw ExceptionFactory.parse(new Exception("role type cann't be update!"));
    }
    try {
      // Only the update stamps are replaced below; insertId and insertTime go to the DAO update
      // exactly as the caller's VO holds them.
      copyVO2Entity(entity, role);
      entity.setUpdateId(new Long(AppUserContext.getCurrentUser().getUserId()));
      entity.setUpdateTime(DateContext.getCurrentUserLocalTime());
      daoFactory.getTRoleDao().update(entity);
    } catch (Exception ex) {
      throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEROLE, ex);
    }
  }

  /**
   * remove role by role id
   * 
   * @throws GenericException
   */
  @Override
  public void removeRole(Long roleId) throws GenericException {
    try {
      // The order matters: removeRoleAccessRights looks the role up again to pick its handler, so
      // it must run while the T_ROLE row still exists. A missing role therefore fails here with
      // ERROR_SYS_NOTFINDROLE, which the catch below wraps as ERROR_SYS_DELETEROLE.
      RoleVO roleVO = this.getRoleByRoleID(roleId);
      this.removeRoleAccessRights(roleId);
      // A group role deletes the links to its member roles; any other role deletes the links that
      // place it inside groups. User and organization links go next, and the role row goes last.
      if(!RoleType.ROLETYPE_GROUP.equals(roleVO.getRoleType())){
        daoFactory.getTGroupRoleRoleDao().deleteByRoleId(roleId);
      }
      else{
          daoFactory.getTGroupRoleRoleDao().deleteByGroupRoleId(roleId);
      }
      daoFactory.getTUserRoleDao().deleteByRoleID(roleId);
      daoFactory.getTOrgRoleDao().deleteByRoleId(roleId);
      daoFactory.getTRoleDao().delete(roleId);
    } catch (Exception ex) {
      throw new SysException(SysMaintainCst.ERROR_SYS_DELETEROLE, ex);
    }
  }

  /**
   * get all roles
   */
  @Override
  public Collection getAllRoles() throws GenericException {
    // Reads straight from the DAO, not from the "ALL" cache, so the result includes rows the cache
    // has not loaded yet.
    List vos = new ArrayList();
    try {
      Collection entities = daoFactory.getTRoleDao().findAll();
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }

  }

  /**
   * get role info without profile data
   */
  @Override
  public Collection getAllRolesWithoutProfile(int pageSize, int pageNo) throws GenericException {
    List vos = new ArrayList();
    try {
      // Note the argument order: this DAO call takes pageSize before pageNo, while
      // getRolesByConditions takes pageNo first.
      Collection entities = daoFactory.getTRoleDao().findAllWithoutProfile(pageSize, pageNo);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * get all roles by user
   */
  @Override
  public Collection getRolesByUserID(Long userID) throws GenericException {
    // An unknown user id yields an empty immutable list. Otherwise the roles come from the cached
    // lookup, with each group role replaced by its members.
    UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserID(userID);
    if (userVO == null) {
      return Collections.emptyList();
    }
    return getUserRoles2(userVO.getUserName());
  }

  /**
   * get direct roles
   */
  @Override
  public Collection getDirectRolesByUserID(Long userID) throws GenericException {
    List vos = new ArrayList();
    try {
      // Unlike getRolesByUserID, this reads the DAO directly and does not expand group roles.
      Collection entities = daoFactory.getTRoleDao().findByUserID(userID);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * get user all roles by role type id
   */
  @Override
  public List getUserRolesByRoleType(Long userId, Integer roleTypeId, Integer subRoleTypeId)
      throws GenericException {
    // For the group type, the user's group roles themselves are returned unexpanded, because
    // getUserRoles2 puts a group role's members in its place and never adds the group role itself.
    if (RoleType.ROLETYPE_GROUP.equals(roleTypeId)) {
      return this.getUserProfilesByUserId(userId);
    }
    // A null roleTypeId returns the whole expanded list unfiltered.
    List<RoleVO> roles = (List<RoleVO>) this.getRolesByUserID(userId);
    if (roleTypeId == null) {
      return roles;
    }
    List<RoleVO> filteredRoles = new ArrayList<RoleVO>();
    // Keeps roles whose type equals roleTypeId and, when subRoleTypeId is given, whose subtype
    // equals it too. E.g. type 2 with subtype null keeps every type-2 role; type 2 with subtype 5
    // keeps only type-2 roles of subtype 5 and drops those whose subtype is null.
    for (RoleVO role : roles) {
      Integer roleType = role.getRoleType();
      Integer subRoleType = role.getSubRoleType();
      if (roleTypeId.equals(roleType)) {
        if (subRoleTypeId == null) {
          filteredRoles.add(role);
        } else {
          if (subRoleTypeId.equals(subRoleType)) {
            filteredRoles.add(role);
          }
        }
      }
    }
    return filteredRoles;
  }

  /**
   * get user direct roles by role type
   */
  @Override
  public List getUserDirectRolesByRoleType(Long userId, Integer roleTypeID, Integer subRoleTypeID)
      throws GenericException {
    List vos = new ArrayList();
    try {
      Collection entities = daoFactory.getTRoleDao().findByUserIDAndRoleTypeIDAndSubRoleTypeID(
          userId, roleTypeID, subRoleTypeID);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  @Override
  public List getRolesByRoleType(Integer roleTypeID, Integer subRoleTypeID) throws GenericException {
    // A null subtype falls back to the type-only query, which asks the DAO with a null user id.
    if (subRoleTypeID == null) {
      return this.getRolesByRoleType(roleTypeID);
    }

    List vos = new ArrayList();
    try {
      Collection entities = daoFactory.getTRoleDao().findByRoleTypeIDAndSubRoleTypeID(roleTypeID,
          subRoleTypeID);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }

  }

  /**
   * get user roles by role type ID
   */
  public List getRolesByRoleTypeAndUser(Integer roleTypeID, Long userId) throws GenericException {
    // Uses the cached, group-expanded lookup with no subtype filter, unlike
    // getDirectRolesByRoleTypeAndUser below, which goes to the DAO.
    return getUserRolesByRoleType(userId, roleTypeID, null);
  }

  /**
   * get direct roles by role type and user
   */
  @Override
  public List getDirectRolesByRoleTypeAndUser(Integer roleTypeID, Long userId)
      throws GenericException {
    List vos = new ArrayList();
    try {
      Collection entities = daoFactory.getTRoleDao().findByRoleTypeIDAndUser(roleTypeID, userId);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  @Override
  public List getRolesByRoleType(Integer roleTypeID) throws GenericException {
    // Passes a null user id to the DAO query; getMenuRoles() and getDataRoles() reach the DAO
    // through here.
    return getDirectRolesByRoleTypeAndUser(roleTypeID, null);
  }

  /**
   * count roles by conditions
   */
  @Override
  public Integer getRoleNumByConditions(Map conditions) throws GenericException {
    try {
      return daoFactory.getTRoleDao().countByConditions(conditions);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }

  }

  @Override
  public Integer getRoleNumByAllConditions(Map conditions, List allowOrganIds, String isProfile)
      throws GenericException {
    // Defaults allOrg to false.
    return getRoleNumByAllConditions(conditions, allowOrganIds, isProfile, false);
  }

  /**
   * count roles by conditions
   */
  @Override
  public Integer getRoleNumByAllConditions(Map conditions, List allowOrganIds, String isProfile,
      boolean allOrg) throws GenericException {
    try {
      // Builds a parenthesised id list for the DAO: [3, 7, 9] becomes "(3,7,9)" and [4] becomes
      // "(4)", while a null or empty list leaves the empty string. Elements are joined by their
      // string form.
      String idStr = "";
      if (allowOrganIds != null && allowOrganIds.size() > 0) {
        for (int i = 0; i < allowOrganIds.size() - 1; i++) {
          idStr += allowOrganIds.get(i) + ",";
        }
        idStr += allowOrganIds.get(allowOrganIds.size() - 1);
        idStr = "(" + idStr + ")";
      }
      return daoFactory.getTRoleDao().countByAllConditions(conditions, idStr,
          isProfile, allOrg);
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * get roles by conditions
   */
  @Override
  public Collection getRolesByConditions(Map conditions, int pageNo, int pageSize)
      throws GenericException {
    List vos = new ArrayList();
    try {
      // Here pageNo comes before pageSize.
      Collection entities = daoFactory.getTRoleDao().findByConditions(conditions, pageNo, pageSize);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }

  }

  /**
   * update user roles
   */
  @Override
  public void updateUserRoles(Long userId, List roleIds) throws GenericException {
    try {
      // Replaces the user's direct assignments: all existing rows go first, then one row is
      // inserted per element of roleIds, in list order, so a repeated id is inserted once per
      // occurrence. Each element must be a Long, or the cast fails and the error is wrapped. An
      // empty list leaves the user with no direct roles. The per-user cache entry is not touched
      // here.
      daoFactory.getTUserRoleDao().deleteByUserID(userId);
      Iterator it = roleIds.iterator();
      while (it.hasNext()) {
        Long roleId = (Long) it.next();
        UserRole userrole = new UserRole(roleId, userId);
        daoFactory.getTUserRoleDao().insert(userrole);
      }
    } catch (Exception ex) {
      throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEUSERROLES, ex);
    }
  }

  /**
   * copy VO to entity
   */
  private void copyVO2Entity(Role entity, RoleVO vo) {
    // copyVO2Entity and copyEntity2VO copy the same fifteen fields in mirror form; a new role
    // column needs a line in both, and in processResultSet for the cached path.
    entity.setDisabled(vo.getDisabled());
    entity.setInsertId(vo.getInsertId());
    entity.setInsertTime(vo.getInsertTime());
    entity.setRoleDesc(vo.getRoleDesc());
    entity.setRoleId(vo.getRoleId());
    entity.setRoleName(vo.getRoleName());
    entity.setRoleType(vo.getRoleType());
    entity.setSubRoleType(vo.getSubRoleType());
    entity.setUpdateId(vo.getUpdateId());
    entity.setUpdateTime(vo.getUpdateTime());
    entity.setOrgId(vo.getOrgId());
    entity.setLimitationId(vo.getLimitationId());
    entity.setGrouproleId(vo.getGrouproleId());
    entity.setModuleId(vo.getModuleId());
    entity.setOwnerOrgId(vo.getOwnerOrgId());
  }

  /**
   * copy entity to VO
   */
  private void copyEntity2VO(RoleVO vo, Role entity) {
    vo.setDisabled(entity.getDisabled());
    vo.setInsertId(entity.getInsertId());
    vo.setInsertTime(entity.getInsertTime());
    vo.setRoleDesc(entity.getRoleDesc());
    vo.setRoleId(entity.getRoleId());
    vo.setRoleName(entity.getRoleName());
    vo.setRoleType(entity.getRoleType());
    vo.setSubRoleType(entity.getSubRoleType());
    vo.setUpdateId(entity.getUpdateId());
    vo.setUpdateTime(entity.getUpdateTime());
    vo.setOrgId(entity.getOrgId());
    vo.setLimitationId(entity.getLimitationId());
    vo.setGrouproleId(entity.getGrouproleId());
    vo.setModuleId(entity.getModuleId());
    vo.setOwnerOrgId(entity.getOwnerOrgId());
  }

  // 根据role name, 检查role是否重复
  @Override
  public String getCheckRoleName(String roleName) throws GenericException {
    Collection allRoles = daoFactory.getTRoleDao().findByName(roleName);
    // The result is true when no role has this name, i.e. the name is free; an existing name
    // yields a result element holding false. This method has no catch, so DAO exceptions reach the
    // caller unconverted.
    boolean result = (allRoles.size() == 0);

    StringBuffer roleInfo = new StringBuffer();

    roleInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
    roleInfo.append("<Role>\n");
    roleInfo.append("<result><![CDATA[" + String.valueOf(result) + "]]></result>\n");
    roleInfo.append("</Role>\n");

    if (logger.isDebugEnabled()) {
      logger.debug("XML[" + roleInfo.toString() + "]");
    }

    return roleInfo.toString();
  }

  /**
   * get the user roles
   */
  @Override
  public List getUserRoles(String userName) throws GenericException {
    // Same result as getUserRoles2: the user's effective roles, with group roles expanded.
    return getUserRoles2(userName);
  }

  public List getUserRoles2(String userName) throws GenericException{
    // Lookups go through three cached structures: the user's direct role ids, the "ALL" role map
    // and, only when the id list is non-null, the "PROFILE" group map. Ids with no entry in the
    // "ALL" map are skipped without notice.
    List<Long> userRoles = this.getUserRoleVOByUserName(userName);
    // The set removes repeats by RoleVO's equals and hashCode, while the list keeps first-seen
    // order. E.g. direct ids [10, 5], where group 5 holds [10, 12], give [role 10, role 12].
    Set<RoleVO> unique = new HashSet<RoleVO>();
    List<RoleVO> roles = new ArrayList<RoleVO>();
    Map<Long, RoleVO> allRoles = this.getAllRoleVOs();
    RoleVO rv = null;
    if (userRoles != null) {
      Map<Long, List<RoleVO>> profileRoles = this.getProfileRoles();
      List<RoleVO> prs = null;
      for (Long ur : userRoles) {
        // The RoleVO objects added here are the instances held in the cached map, so a caller that
        // changes one changes what every later lookup returns.
        rv = allRoles.get(ur);
        if (rv != null) {
          // A group role is replaced by its members and never added itself; a group with no entry
          // in the PROFILE map contributes nothing.
          if (RoleType.ROLETYPE_GROUP.equals(rv.getRoleType())) {
            prs = profileRoles.get(rv.getRoleId());
            if (prs == null) {
              continue;
            }
            for (RoleVO pr : prs) {
              if (!unique.contains(pr)) {
                roles.add(pr);
                unique.add(pr);
              }
            }

          } else {
            if (!unique.contains(rv)) {
              roles.add(rv);
              unique.add(rv);
            }
          }
        }
      }
    }
    return roles;
  }
  
  private List getUserProfiles(String userName) throws GenericException {
    // Same inputs as getUserRoles2, but this keeps only the user's group roles themselves and does
    // not expand them.
    List<Long> userRoles = this.getUserRoleVOByUserName(userName);
    Set<RoleVO> unique = new HashSet<RoleVO>();
    List<RoleVO> roles = new ArrayList<RoleVO>();
    Map<Long, RoleVO> allRoles = this.getAllRoleVOs();
    RoleVO rv = null;
    if (userRoles != null) {
      for (Long ur : userRoles) {
        rv = allRoles.get(ur);
        if (rv != null) {
          if (RoleType.ROLETYPE_GROUP.equals(rv.getRoleType())) {
            if (!unique.contains(rv)) {
              roles.add(rv);
              unique.add(rv);
            }

          }
        }
      }
    }
    return roles;
  }
  
  private List getUserProfilesByUserId(Long userId) throws GenericException {
    // An unknown user id yields an empty immutable list.
    UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
    if (userVO == null) {
      return Collections.emptyList();
    }
    return this.getUserProfiles(userVO.getUserName());
  }



  /**
   * get all roles indexed by role id
   */
  private Map<Long, RoleVO> getAllRoleVOs(){
    // Returns the cached map of every role; on a miss, prepareRoleCache builds the load or joins
    // one already running. get() blocks until the task finishes. A failed load surfaces as an
    // unchecked RuntimeException, and an interrupt restores the thread's interrupt flag before
    // rethrowing.
    FutureTask<Map<Long, RoleVO>> allRoles = null;
    try {
      allRoles = (FutureTask<Map<Long, RoleVO>>) Cache.get(__ROLE_PROFILE_CACHE, "ALL");
    } catch (CacheObjectNotFoundException e) {
      allRoles = this.prepareRoleCache();
    }
    try{
      return allRoles.get();
    }catch (ExecutionException e) {
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    }
  }

  private List<Long> getUserRoleVOByUserName(String userName) {
    FutureTask<List<Long>> roleIds = null;
    // The key uses the name exactly as given, so names that differ in case get separate entries
    // and separate queries.
    String key = "USER_ROLES_NAME_" + userName;
    try {
      roleIds = (FutureTask<List<Long>>) Cache.get(__USER_ROLE_CACHE, key);
    } catch (CacheObjectNotFoundException e) {
      roleIds = prepareUserRoleCache(key, userName);
    }
    try {
      return roleIds.get();
    } catch (ExecutionException e) {
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the cached task for this key, creating it if absent. When two threads miss together,
   * Cache.putIfAbsent lets only one task be stored; the losing thread gets the stored task back
   * and waits on it, so the query runs once per key until the cache is cleared or the query fails.
   */
  private FutureTask<List<Long>> prepareUserRoleCache(final String key, final String userName) {
    FutureTask<List<Long>> f = null;
    try {
      // Checks again because another thread may have stored a task between the caller's miss and
      // this call.
      f = (FutureTask<List<Long>>) Cache.get(__USER_ROLE_CACHE, key);
    } catch (CacheObjectNotFoundException e) {
      FutureTask<List<Long>> future = new FutureTask<List<Long>>(new Callable<List<Long>>() {

        @Override
        public List<Long> call() throws Exception {
          List<Long> roleIds = new ArrayList<Long>();
          DBean db = new DBean(false, false);
          Connection conn = null;
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          try {
            db.connect();
            conn = db.getConnection();
            // Joins the user by name to their direct role rows. An unknown user gives an empty
            // list, which is cached like any other result.
            pstmt = conn.prepareStatement(
                "select t2.role_id from t_user t1, t_user_role t2 where t1.user_name = ? and t1.user_id = t2.user_id");
            pstmt.setString(1, userName);
            rs = pstmt.executeQuery();
            while (rs.next()) {
              roleIds.add(rs.getLong(1));
            }
            return roleIds;
          } catch (Exception e) {
            logger.error("", e);
            // a failed query is not kept: the next lookup runs it again
            Cache.remove(__USER_ROLE_CACHE, key);
            throw e;
          } finally {
            // Closes the result set, the statement and the connection whether the query succeeded
            // or not.
            DBean.closeAll(rs, pstmt, db);
          }
        }

      });

      // only the first thread that registers the task runs the query
      f = (FutureTask<List<Long>>) Cache.putIfAbsent(__USER_ROLE_CACHE, key, future);
      // A null result means our task was the one stored, so this thread runs it synchronously;
      // other threads block in get() until it finishes. If the query fails, the threads waiting on
      // the task get its ExecutionException, and the task leaves the cache, so a later lookup runs
      // the query again.
      if (f == null) {
        f = future;
        f.run();
      }
    }
    return f;
  }

  /**
   * Builds one map of every row in T_ROLE keyed by role id, shared under the "ALL" key. The same
   * single-runner rule as prepareUserRoleCache applies, and a failed task leaves the cache too.
   */
  private FutureTask<Map<Long, RoleVO>> prepareRoleCache() {
    FutureTask<Map<Long, RoleVO>> f = null;
    try {
      // Same re-check as in prepareUserRoleCache.
      f = (FutureTask<Map<Long, RoleVO>>) Cache.get(__ROLE_PROFILE_CACHE, "ALL");
    } catch (CacheObjectNotFoundException e) {
      FutureTask<Map<Long, RoleVO>> future =
          new FutureTask<Map<Long, RoleVO>>(new Callable<Map<Long, RoleVO>>() {

            @Override
            public Map<Long, RoleVO> call() throws Exception {
              DBean dbean = new DBean(false, false);
              Connection conn = null;
              PreparedStatement pstmt = null;
              ResultSet rs = null;
              try {
                dbean.connect();
                conn = dbean.getConnection();
                // Reads every column of every role and converts the rows with processResultSet,
                // which leaves insert and update times null in the cached VOs.
                pstmt = conn.prepareStatement("SELECT o.* FROM T_ROLE o");
                rs = pstmt.executeQuery();
                List<RoleVO> roles = RoleDSImpl.processResultSet(rs);
                Map<Long, RoleVO> roleIndex = new HashMap<Long, RoleVO>();
                // If two rows share a role id, the later row replaces the earlier one in the map.
                for(RoleVO r : roles) {
                  roleIndex.put(r.getRoleId(), r);
                }
                return roleIndex;
              } catch (Exception e) {
                logger.error("", e);
                Cache.remove(__ROLE_PROFILE_CACHE, "ALL");
                throw e;
              } finally {
                DBean.closeAll(rs, pstmt, dbean);
              }
            
            }
            
          });
      f = (FutureTask<Map<Long, RoleVO>>) Cache.putIfAbsent(__ROLE_PROFILE_CACHE, "ALL", future);
      if (f == null) {
        f = future;
        f.run();
      }
    }
    return f;
  }
  
  /**
   * Maps each T_ROLE row to a RoleVO by column name, and a null ResultSet gives null rather than
   * an empty list. getLong and getInt return 0 for SQL NULL, so wasNull decides whether each
   * numeric field is set; a NULL column leaves the VO field unset.
   */
  public static List processResultSet(ResultSet rs) throws SQLException {
    if (null == rs)
      return null;

    List entities = new ArrayList();
    while (rs.next()) {
      RoleVO entity = new RoleVO();
      // role_id
      long roleId_l = rs.getLong("ROLE_ID");
      if (!rs.wasNull()) {
        entity.setRoleId(new Long(roleId_l));
      }
      // role_name
      entity.setRoleName(rs.getString("ROLE_NAME"));
      // role_type
      int roleType_i = rs.getInt("ROLE_TYPE");
      if (!rs.wasNull()) {
        entity.setRoleType(new Integer(roleType_i));
      }
      // role_desc
      entity.setRoleDesc(rs.getString("ROLE_DESC"));
      // sub_role_type
      int subRoleType_i = rs.getInt("SUB_ROLE_TYPE");
      if (!rs.wasNull()) {
        entity.setSubRoleType(new Integer(subRoleType_i));
      }
      // disabled
      String disabled = rs.getString("DISABLED");
      // Only a value equal to CodeConstant.YES_NO__YES, ignoring case, marks the role disabled;
      // null or any other text gives FALSE.
      if (CodeConstant.YES_NO__YES.equalsIgnoreCase(disabled))
        entity.setDisabled(Boolean.TRUE);
      else {
        entity.setDisabled(Boolean.FALSE);
      }

      // insert_id
      long insertId_l = rs.getLong("INSERT_ID");
      if (!rs.wasNull()) {
        entity.setInsertId(new Long(insertId_l));
      }
      // insert_time
      entity.setInsertTime(null);
      // update_id
      long updateId_l = rs.getLong("UPDATE_ID");
      if (!rs.wasNull()) {
        entity.setUpdateId(new Long(updateId_l));
      }
      // update_time
      entity.setUpdateTime(null);
      // module id
      Long moduleId = rs.getLong("MODULE_ID");
      if (!rs.wasNull()) {
        entity.setModuleId(moduleId);
      }
      // limitation id
      Long limitationId = rs.getLong("LIMITATION_ID");
      if (!rs.wasNull()) {
        entity.setLimitationId(limitationId);
      }
      // org id
      Long orgId = rs.getLong("ORG_ID");
      if (!rs.wasNull()) {
        entity.setOrgId(orgId);
      }

      // group role id
      Long grouproleId = rs.getLong("GROUPROLE_ID");
      if (!rs.wasNull()) {
        entity.setGrouproleId(grouproleId);
      }
      // owner org id
      Long ownerOrgId = rs.getLong("OWNER_ORG_ID");
      if (!rs.wasNull()) {
        entity.setOwnerOrgId(ownerOrgId);
      }

      entities.add(entity);
    }
    return entities;
  }

  /**
   * True when any VO in the list has the same role id as the entity; only ids are compared, not
   * the other fields.
   */
  private boolean isContian(List<RoleVO> list, Role role) {
    for (RoleVO rolevo : list) {
      if (rolevo.getRoleId().equals(role.getRoleId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * get User direct roles
   */
  @Override
  public List getUserDirectRoles(String userName) throws GenericException {
    List vos = new ArrayList();
    try {
      // Unlike the cached lookups, this converts the user name with
      // StringUtils.convertCharacterStyle according to Env.USER_NAME_MATCH_CASE before querying.
      Collection entities = daoFactory.getTRoleDao().findByUserName(
          StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE));
      Iterator it = entities.iterator();

      while (it.hasNext()) {
        Role entity = (Role) it.next();
        // A group role adds its member roles first and then itself, and duplicates are not
        // removed. Members are looked up by the group role's role id.
        if (RoleType.ROLETYPE_GROUP.equals(entity.getRoleType())) {
          List<Role> roles = daoFactory.getTGroupRoleRoleDao().getRolesByGroupRoleId(
              entity.getRoleId());
          for (Role role : roles) {
            RoleVO indirectRole = new RoleVO();
            copyEntity2VO(indirectRole, role);
            vos.add(indirectRole);
          }
        }
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  @Override
  public Collection getMenuRoles() throws GenericException {
    // Every menu role, fetched from the DAO with a null user id.
    return this.getRolesByRoleType(RoleType.ROLETYPE_MENU);
  }

  /**
   * get Menu roles by user id
   */
  public Collection getMenuRoles(Long userId) throws GenericException {
    // A null user id means no user filter; otherwise the user's menu roles come from the cached,
    // group-expanded lookup.
    if (userId == null) {
      return this.getMenuRoles();
    }
    return this.getRolesByRoleTypeAndUser(RoleType.ROLETYPE_MENU, userId);
  }

  public Collection getDataRoles(Long userId) throws GenericException {
    // Same split as getMenuRoles(Long), but for data roles.
    if (userId == null) {
      return this.getDataRoles();
    }
    return this.getRolesByRoleTypeAndUser(RoleType.ROLETYPE_DATA, userId);
  }

  @Override
  public Collection getDataRoles() throws GenericException {
    return this.getRolesByRoleType(RoleType.ROLETYPE_DATA);
  }

  @Override
  public List getMenuRoleDataSrcForDTree() throws GenericException {
    // A null user id makes the tree list every menu role.
    return this.getMenuRoleDataSrcForDTree(null);
  }

  @Override
  public List getDataRoleDataSrcForDTree() throws GenericException {
    return this.getDataRoleDataSrcForDTree(null);
  }

  private String getTreeNodeCaption(RoleVO roleVO) {
    String caption = null;
    // E.g. name "Admin" with description "Full access" gives "Admin (Full access)"; a null or
    // empty description gives "Admin".
    if (!StringUtils.isNullOrEmpty(roleVO.getRoleDesc())) {
      caption = roleVO.getRoleName() + " (" + roleVO.getRoleDesc() + ")";
    } else {
      caption = roleVO.getRoleName();
    }

    return caption;
  }

  // 得到赋权树的数据源(提供给DTree)
  @Override
  public List getAccessRightTree(Integer roleType, Integer subRoleType, HttpServletRequest request)
      throws GenericException {
    // The handler comes from the role type and subtype, not from a role id;
    // getRoleHandler(Integer, Integer) decides which of them supplies the class name.
    return this.getRoleHandler(roleType, subRoleType).getAccessRightTree(request);
  }

  // 得到赋权树的数据源(提供给DTree)
  @Override
  public List getAccessRightTree(Integer roleType, Integer subRoleType) throws GenericException {
    return this.getRoleHandler(roleType, subRoleType).getAccessRightTree();
  }

  // 给role赋权
  @Override
  public void updateRoleAccessRights(Long id, List arids) throws GenericException {
    try {
      // The handler is found from the stored role, so an unknown role id or a type with no handler
      // also ends up wrapped in ERROR_SYS_UPDATEARSOFROLE.
      this.getRoleHandler(id).updateRoleAccessRights(id, arids);
    } catch (Exception ex) {
      throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEARSOFROLE, ex);
    }
  }

  /**
   * get the role has access rights
   */
  @Override
  public List getRoleAccessRights(Long roleID) throws GenericException {
    // With no wrapper here, an unknown role id reaches the caller as the SysException thrown by
    // getRoleHandler.
    return this.getRoleHandler(roleID).getRoleAccessRights(roleID);
  }

  @Override
  public List getIDOfRoleAccessRights(Long roleID) throws GenericException {
    return this.getRoleHandler(roleID).getIDOfRoleAccessRights(roleID);
  }

  /**
   * get the role list by access rights
   */
  @Override
  public List getAccessRightRoles(Integer roleType, Integer subRoleType, String accessRightID)
      throws GenericException {
    return this.getRoleHandler(roleType, subRoleType).getAccessRightRoles(accessRightID);
  }

  // 给赋权树节点赋予role
  @Override
  public void updateAccessRightRoles(Integer roleType, Integer subRoleType, String id, List roleids)
      throws GenericException {
    try {
      // Any failure, including a type pair with no handler, is wrapped in
      // ERROR_SYS_UPDATEROLESOFAR.
      this.getRoleHandler(roleType, subRoleType).updateAccessRightRoles(id, roleids);
    } catch (Exception ex) {
      throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEROLESOFAR, ex);
    }
  }

  // 当删除Role时，需要清除赋权表中的数据
  private void removeRoleAccessRights(Long id) throws GenericException {
    // Runs the handler's cleanup for the role's type; removeRole calls this before it deletes the
    // role row.
    this.getRoleHandler(id).removeRoleAccessRights(id);
  }

  /**
   * check if needs to assign accessRights for a Role
   */
  @Override
  public boolean checkNeedAssignRight(Long roleID) throws GenericException {
    String implClassName = null;

    // Menu roles take the class name from the role type and data roles from the subtype, while any
    // other type answers true without a lookup. The answer is true when that class name is
    // non-blank.
    RoleVO role = this.getRoleByRoleID(roleID);
    Integer roleTypeID = role.getRoleType();
    Integer subRoleTypeID = role.getSubRoleType();
    if (RoleType.ROLETYPE_MENU.equals(roleTypeID)) {
      RoleTypeVO roleType = SystemMgmtHelper.getRoleTypeByRoleTypeID(roleTypeID);
      implClassName = roleType.getAccessDefineProgram();
    } else if (RoleType.ROLETYPE_DATA.equals(roleTypeID)) {
      SubRoleTypeVO subRoleType = SystemMgmtHelper.getSubRoleTypeBySubRoleTypeID(subRoleTypeID);
      implClassName = subRoleType.getAccessDefineProgram();
    } else {
      return true;
    }

    if (implClassName != null && !"".equals(implClassName.trim())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * check if needs to add rights for a Role
   */
  @Override
  public boolean checkNeedAddRoleRight(Integer roleType) throws GenericException {
    try {
      // True when the DAO count of handlers for this role type is nonzero.
      Integer count = daoFactory.getTSubRoleTypeDao().getRoleHandlerCountByRoleType(roleType);
      if (count.intValue() != 0)
        return true;
      else {
        return false;
      }
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * Reads the role's type pair from the database and delegates; a missing role is logged and
   * raises ERROR_SYS_NOTFINDROLE.
   */
  private RoleHandler getRoleHandler(Long roleId) throws GenericException {
    RoleVO role = this.getRoleByRoleID(roleId);
    if (null == role) {
      logger.info("The role[ROLE_ID=" + roleId + "] doesn't exist!");
      throw new SysException(SysMaintainCst.ERROR_SYS_NOTFINDROLE);
    }

    Integer roleTypeId = role.getRoleType();
    Integer subRoleTypeId = role.getSubRoleType();

    return getRoleHandler(roleTypeId, subRoleTypeId);
  }

  private RoleHandler getRoleHandler(Integer roleTypeID, Integer sRoleTypeID)
      throws GenericException {
    String implClassName = null;
    InnerRoleType rt = null;
    // A null subtype builds a key whose subtype stays at its default 0.
    if (sRoleTypeID == null) {
      rt = new InnerRoleType(roleTypeID.intValue());
    } else {
      rt = new InnerRoleType(roleTypeID.intValue(), sRoleTypeID.intValue());
    }
    // A cached handler is returned before any type lookup, so a changed class name takes effect
    // only for type pairs not yet in the map.
    RoleHandler handler = (RoleHandler) handlers.get(rt);
    if (handler != null) {
      return handler;
    }

    // Only data roles with a subtype take the handler class from the subtype; all other
    // roles take it from the role type. A blank class name raises
    // SysException 10500210001.
    if (RoleType.ROLETYPE_DATA.equals(roleTypeID) && sRoleTypeID != null) {
      SubRoleTypeVO subRoleType = SystemMgmtHelper.getSubRoleTypeBySubRoleTypeID(sRoleTypeID);
      implClassName = subRoleType.getAccessDefineProgram();
    } else {
      RoleTypeVO roleType = SystemMgmtHelper.getRoleTypeByRoleTypeID(roleTypeID);
      implClassName = roleType.getAccessDefineProgram();
    }

    if (implClassName != null && !"".equals(implClassName.trim())) {
      // The class name is resolved through ObjectProviderFactory's bean provider, and the object
      // is cast to RoleHandler before it is cached under the type-pair key.
      ObjectProvider beanProvider = ObjectProviderFactory
          .getBeanProvider(implClassName);
      handler = (RoleHandler) beanProvider.getObject();
      handlers.put(rt, handler);
      return handler;
    } else {
      throw new SysException(SysMaintainCst.ERROR_SYS_NOROLEHANDLER);
    }
  }

  /**
   * Map key for handlers, made of role type and subtype; two keys are equal when both ints match.
   */
  private final static class InnerRoleType {
    int roleType;

    int subRoleType;

    /**
     * Leaves subRoleType at 0, so this key equals one built with subtype 0.
     */
    InnerRoleType(int rt) {
      this.roleType = rt;
    }

    InnerRoleType(int rt, int srt) {
      this.roleType = rt;
      this.subRoleType = srt;
    }

    @Override
    public int hashCode() {
      // Mixes both ints. E.g. roleType 1 and subRoleType 0: result becomes 11*7 + 1 = 78, then 78
      // + 11*78 + 0 = 936. Equal keys always hash alike, because the hash uses only the two ints
      // that equals compares.
      int result = 7;
      result = 11 * result + new Integer(roleType).hashCode();
      result += 11 * result + new Integer(subRoleType).hashCode();
      return result;
    }

    /**
     * Compares both ints; null and objects of other types are unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == null)
        return false;
      if (o == this)
        return true;
      if (!(o instanceof InnerRoleType))
        return false;

      InnerRoleType type = (InnerRoleType) o;
      if (type.roleType != this.roleType)
        return false;
      if (type.subRoleType != this.subRoleType)
        return false;
      return true;
    }
  }

  /**
   * get roles by name
   */
  @Override
  public Collection getRolesByRoleName(String name) throws GenericException {
    try {
      // Matches by name through findByName, the same DAO call that getCheckRoleName uses.
      Collection c = daoFactory.getTRoleDao().findByName(name);
      Collection vos = new ArrayList();
      Iterator itr = c.iterator();
      while (itr.hasNext()) {
        RoleVO vo = new RoleVO();
        Role entity = (Role) itr.next();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  // 根据RoleName模糊查找Role
  @Override
  public Collection getRolesByRoleNameLike(String name) throws GenericException {
    try {
      // The DAO's findByNameLike does the partial name match; this method only converts the
      // results.
      Collection c = daoFactory.getTRoleDao().findByNameLike(name);
      Collection vos = new ArrayList();
      Iterator itr = c.iterator();
      while (itr.hasNext()) {
        RoleVO vo = new RoleVO();
        Role entity = (Role) itr.next();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  @Override
  public List getMenuRoleDataSrcForDTree(Long userId) throws GenericException {
    List menuRoleTree = new ArrayList();

    // 根节点
    String menuRole = StringResource.getStringData("MSG_901119169", AppUserContext
        .getCurrentUser().getLangId());
    // Root node with id "Menu Role" and parent "-1"; the subtype nodes name it as their parent,
    // and its checkbox flag is set off.
    Dtree menuRoleRootNode = new Dtree("Menu Role", "-1", menuRole, "");
    menuRoleRootNode.setHascheckbox(false);
    menuRoleTree.add(menuRoleRootNode);

    // 创建根目录
    Collection menuRoleTypes = SystemMgmtHelper.getMenuSubRoleTypes();
    // One node per menu subtype, each given the same id built from ROLE_TYPE_MENU_HEAD, so every
    // menu role below hangs under that one id.
    for (Iterator it = menuRoleTypes.iterator(); it.hasNext();) {
      SubRoleTypeVO element = (SubRoleTypeVO) it.next();
      // 创建根目录Dtree节点
      Dtree menuRootNode = new Dtree(ROLE_TYPE_MENU_HEAD + "55", "Menu Role",
          element.getSubTypeName(), "");
      menuRoleTree.add(menuRootNode);
    }
    // With no roles, the list holds just the root and the subtype nodes.
    Collection menuRoles = this.getMenuRoles(userId);
    if (menuRoles == null || menuRoles.isEmpty()) {
      return menuRoleTree;
    }

    for (Iterator it = menuRoles.iterator(); it.hasNext();) {
      RoleVO element = (RoleVO) it.next();
      String caption = getTreeNodeCaption(element);
      // 创建根目录下的子目录节点
      Dtree menuRoleNode = new Dtree(element.getRoleId().toString(), ROLE_TYPE_MENU_HEAD +
    		  "55", caption, "", "", "");
      // Role nodes use the role id as their id and come after all type nodes, so the list order is
      // root, types, then roles.
      menuRoleTree.add(menuRoleNode);
    }

    return menuRoleTree;
  }

  @Override
  public List getDataRoleDataSrcForDTree(Long userId) throws GenericException {
    List dataRoleTree = new ArrayList();

    // 根节点
    String dataRole = StringResource.getStringData("MSG_901119170", AppUserContext
        .getCurrentUser().getLangId());
    // Root of the data tree, with id "Data Role", parent "-1" and its checkbox flag set off.
    Dtree dataRoleRootNode = new Dtree("Data Role", "-1", dataRole, "");
    dataRoleRootNode.setHascheckbox(false);
    dataRoleTree.add(dataRoleRootNode);

    // 创建根目录
    Collection dataRoleTypes = SystemMgmtHelper.getDataSubRoleTypes();
    // Each data subtype gets its own node; e.g. subtype 3 gives id "drt_3" under "Data Role".
    for (Iterator it = dataRoleTypes.iterator(); it.hasNext();) {
      SubRoleTypeVO element = (SubRoleTypeVO) it.next();
      // 创建根目录Dtree节点
      Dtree dataRootNode = new Dtree(ROLE_TYPE_DATA_HEAD+element.getSubTypeId(), "Data Role",
          element.getSubTypeName(), "");
      dataRoleTree.add(dataRootNode);
    }

    Collection dataRoles = this.getDataRoles(userId);
    if (dataRoles == null || dataRoles.isEmpty()) {
      return dataRoleTree;
    }

    for (Iterator it = dataRoles.iterator(); it.hasNext();) {
      RoleVO element = (RoleVO) it.next();
      // The role's subtype picks its parent node; e.g. subtype 3 links the role to "drt_3".
      Integer subRoleType = element.getSubRoleType();
      String caption = this.getTreeNodeCaption(element);
      // 创建根目录下的子目录节点
      Dtree dataRoleNode = new Dtree("" + element.getRoleId(),
    		  ROLE_TYPE_DATA_HEAD+subRoleType.toString(),
    		  caption, "", "", "");
      dataRoleTree.add(dataRoleNode);
    }

    return dataRoleTree;
  }

  // 得到赋权树的数据源(提供给DTree)
  @Override
  public List getAccessRightTreeByOrg(Integer roleType, Integer subRoleType, Long... orgIds)
    throws GenericException {
    // The org ids are passed on as one array; with no ids, the handler gets an empty array.
    return this.getRoleHandler(roleType, subRoleType).getAccessRightTreeByOrg(orgIds);
  }

  @Override
  public Collection getRolesByConditionsInAllowedDispatchRole(Map conditions, List allowOrganIds,
      String isProfile, int pageNo, int pageSize) throws GenericException {
    // Defaults allOrg to false.
    return getRolesByConditionsInAllowedDispatchRole(conditions, allowOrganIds, isProfile, pageNo,
        pageSize, false);
  }

  /**
   * get roles by conditions in the allowed vector
   */
  @Override
  public Collection getRolesByConditionsInAllowedDispatchRole(Map conditions, List allowOrganIds,
      String isProfile, int pageNo, int pageSize, boolean allOrg) throws GenericException {
    List vos = new ArrayList();
    try {
      // Builds the id list the same way as getRoleNumByAllConditions, so the count call and the
      // page call get the same string for the same list.
      String idStr = "";
      if (allowOrganIds != null && allowOrganIds.size() > 0) {
        for (int i = 0; i < allowOrganIds.size() - 1; i++) {
          idStr += allowOrganIds.get(i) + ",";
        }
        idStr += allowOrganIds.get(allowOrganIds.size() - 1);
        idStr = "(" + idStr + ")";
      }
      Collection entities = daoFactory.getTRoleDao().findByAllConditions(conditions, idStr,
          isProfile, pageNo, pageSize, allOrg);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        Role entity = (Role) it.next();
        RoleVO vo = new RoleVO();
        copyEntity2VO(vo, entity);
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  @Override
  public Collection getRolesByUserIDandRoleType(Long userID, Integer roleType)
      throws GenericException {
    // Uses the cached, group-expanded lookup; for the group type it returns the user's group roles
    // themselves.
    return this.getUserRolesByRoleType(userID, roleType, null);
  }

  /**
   * get all role and convert to a Tree
   */
  @Override
  public Collection getAllRoleIntoTree(Map conditions) throws GenericException {
    List vos = new ArrayList();
    try {
      // RoleTree and RoleTreeVO pass through the same copy helper as plain roles, and the level
      // number is copied on top.
      Collection entities = daoFactory.getTRoleDao().findAllIntoTree(conditions);
      Iterator it = entities.iterator();
      while (it.hasNext()) {
        RoleTree entity = (RoleTree) it.next();
        RoleTreeVO vo = new RoleTreeVO();
        copyEntity2VO(vo, entity);
        vo.setLevelNum(entity.getLevelNum());
        vos.add(vo);
      }
      return vos;
    } catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  @Override
  public List<Long> getRoleIdByAccessRight(String[] arids, Integer roleType) {
    List<Long> l = new ArrayList<Long>();
    // Null arids gives an empty list before any role query.
    if(arids == null){
        return l;
    }
    // For each role and each arid, the field compared depends on roleType: module id for operation
    // roles, org id for org roles, limitation id for limitation roles. Each arid is parsed as a
    // Long, so a non-numeric one throws NumberFormatException. A role id is added once per
    // matching arid; e.g. arids ["12", "12"] and an operation role with module id 12 give its id
    // twice.
    List<RoleVO> roles = this.getRolesByRoleType(roleType);
    for (RoleVO role : roles) {
      for (String arid : arids) {
        if (RoleType.ROLETYPE_OPERATION.equals(roleType)) {
          if (logger.isDebugEnabled()) {
            logger.debug("module id = " + role.getModuleId() + " and " + "arid=" + arid);
          }
          if (role.getModuleId().equals(new Long(arid))) {
            l.add(role.getRoleId());
          }
        } else if (RoleType.ROLETYPE_ORG.equals(roleType)) {
          if (logger.isDebugEnabled()) {
            logger.debug("org id = " + role.getOrgId() + " and " + "arid=" + arid);
          }
          if (role.getOrgId().equals(new Long(arid))) {
            l.add(role.getRoleId());
          }
        } else if (RoleType.ROLETYPE_LIMITATION.equals(roleType)) {
          if (logger.isDebugEnabled()) {
            logger.debug("limitation id = " + role.getLimitationId() + " and " + "arid=" + arid);
          }
          if (role.getLimitationId().equals(new Long(arid))) {
            l.add(role.getRoleId());
          }
        } else {
          // Any other role type throws here, but only when at least one role and one arid reach
          // the loop body; with no roles of that type, the list comes back empty.
          throw ExceptionFactory.parse(new Exception("don't support the role type " + roleType));
        }
      }
    }
    return l;
  }

  @Override
  public void clearUserRoleCache() {
    // Drops every per-user entry, so each user's next lookup queries again.
    Cache.clear(__USER_ROLE_CACHE);
  }
  
  @Override
  public void clearRoleProfileCache() {
    // Drops both "ALL" and "PROFILE", so the next lookup reloads both.
    Cache.clear(__ROLE_PROFILE_CACHE);
  }

  @Override
  public List<RoleVO> findRolesBySubRoleType(Integer subRoleType) {

    List vos = new ArrayList();

    Map conditions = new HashMap();
    // The subtype is sent as its string form under the sub-role-type search key, and this DAO
    // overload takes no paging arguments.
    conditions.put(SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE, String
        .valueOf(subRoleType));

    // There is no catch here, so DAO exceptions reach the caller unconverted.
    Collection entities = daoFactory.getTRoleDao().findByConditions(conditions);

    Iterator it = entities.iterator();
    while (it.hasNext()) {
      Role entity = (Role) it.next();
      RoleVO vo = new RoleVO();
      copyEntity2VO(vo, entity);
      vos.add(vo);
    }

    return vos;
  }

  /**
   * Same pattern as getAllRoleVOs, but for the "PROFILE" entry, which maps each group role id to
   * its member RoleVOs.
   */
  private Map<Long, List<RoleVO>> getProfileRoles() {
    FutureTask<Map<Long, List<RoleVO>>> roleIds = null;
    try {
      roleIds = (FutureTask<Map<Long, List<RoleVO>>>) Cache.get(__ROLE_PROFILE_CACHE, "PROFILE");
    } catch (CacheObjectNotFoundException e) {
      roleIds = this.prepareProfileCache();
    }
    try {
      return roleIds.get();
    } catch (ExecutionException e) {
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    }
  }
  /**
   * Builds the "PROFILE" load or joins one already running, with the same single-runner rule as
   * the other prepare methods.
   */
  private FutureTask<Map<Long, List<RoleVO>>> prepareProfileCache() {
    FutureTask<Map<Long, List<RoleVO>>> f = null;
    try {
      f = (FutureTask<Map<Long, List<RoleVO>>>) Cache.get(__ROLE_PROFILE_CACHE, "PROFILE");
    } catch (CacheObjectNotFoundException e) {
      FutureTask<Map<Long, List<RoleVO>>> future =
          new FutureTask<Map<Long, List<RoleVO>>>(new Callable<Map<Long, List<RoleVO>>>() {

            @Override
            public Map<Long, List<RoleVO>> call() throws Exception {
              DBean dbean = new DBean(false, false);
              Connection conn = null;
              PreparedStatement pstmt = null;
              ResultSet rs = null;
              try {
                dbean.connect();
                conn = dbean.getConnection();
                pstmt =
                    conn.prepareStatement("select grouprole_id, role_id from t_grouprole_role ");
                rs = pstmt.executeQuery();
                Map<Long, List<RoleVO>> pr = new HashMap<Long, List<RoleVO>>();
                List<RoleVO> rids = null;
                RoleVO rvo = null;
                // The member VOs come from the "ALL" map, which this call loads or waits on first.
                // Loading PROFILE therefore also loads ALL, and the members are the same shared
                // instances.
                Map<Long, RoleVO> allRoleVOs = getAllRoleVOs();
                while (rs.next()) {
                  Long grid = rs.getLong(1);
                  Long rid = rs.getLong(2);
                  // A group gets its list on its first row even if none of its members are found,
                  // so it may map to an empty list. E.g. rows (5,10) and (5,99), with no role 99
                  // in ALL, give {5: [role 10]}.
                  rids = pr.get(grid);
                  if (rids == null) {
                    rids = new ArrayList<RoleVO>();
                    pr.put(grid, rids);
                  }
                  
                  rvo = allRoleVOs.get(rid);
                  if (rvo != null) {
                    rids.add(rvo);
                  }

                }

                return pr;
              } catch (Exception e) {
                logger.error("", e);
                // A failed load leaves the cache, so the next lookup runs the query again.
                Cache.remove(__ROLE_PROFILE_CACHE, "PROFILE");
                throw e;
              } finally {
                DBean.closeAll(rs, pstmt, dbean);
              }

            }

          });

      f = (FutureTask<Map<Long, List<RoleVO>>>) Cache.putIfAbsent(__ROLE_PROFILE_CACHE, "PROFILE", future);
      if (f == null) {
        f = future;
        f.run();
      }
    }
    return f;
  }
  
  

}
