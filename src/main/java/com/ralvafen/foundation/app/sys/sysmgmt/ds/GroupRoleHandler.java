/*
 * Links group roles to other roles through the group-role-role DAO and shapes those roles as nodes
 * of a one-level tree. getRoleType reports "1", and getAllAccessRights lists roles whose type ID
 * is 1. Link updates in either direction first delete every existing row for the given id, then
 * create one row for each supplied id, accepting ids as Strings or Numbers. Lookups return Role
 * lists, or their ids as strings, and every tree node hangs under the fixed root "-999999". For
 * users who are not super admins, the controllable ids are limited to group-type roles attached to
 * the given organizations.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRoleRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupRoleHandler extends AbstractRoleHandler {
  /**
   * A resource key, not display text; configDTreeMeta resolves it through StringResource in the
   * current user's language.
   */
  public static final String GROUPROLE_TREE_ROOT = "MSG_901122419";

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#removeRoleAccessRights(java.lang.Long)
   */
  @Override
  public void removeRoleAccessRights(Long id) throws GenericException {
    // Removes every link row whose group role id equals id.
    DaoFactory.getInstance().getTGroupRoleRoleDao().deleteByGroupRoleId(id);

  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getAllAccessRights()
   */
  @Override
  @SuppressWarnings("rawtypes")
  public Collection getAllAccessRights() throws GenericException {
    return DaoFactory.getInstance().getTRoleDao().findByRoleTypeID(new Integer(1));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getAccessRightRoles(java.lang.String)
   */
  @Override
  @SuppressWarnings("rawtypes")
  public List getAccessRightRoles(String accessRightID) throws GenericException {
    // accessRightID is parsed as a Long; null or non-numeric text throws NumberFormatException.
    return DaoFactory.getInstance().getTGroupRoleRoleDao().getGroupRolesByRoleId(new Long(accessRightID));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getRoleAccessRights(java.lang.Long)
   */
  @Override
  @SuppressWarnings("rawtypes")
  public List getRoleAccessRights(Long roleID) throws GenericException {

    // roleID is unboxed, so a null argument throws NullPointerException.
    return DaoFactory.getInstance().getTGroupRoleRoleDao().getRolesByGroupRoleId(new Long(roleID.longValue()));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getIDOfRoleAccessRights(java.lang.Long)
   */
  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public List getIDOfRoleAccessRights(Long roleID) throws GenericException {
    List<Role> roles = this.getRoleAccessRights(roleID);
    // A null or empty result gives a new empty list, so callers never receive null.
    if (roles == null || roles.size() == 0) {
      return new ArrayList();
    } else {
      List ids = new ArrayList();
      Iterator it = roles.iterator();
      Role element;
      while (it.hasNext()) {
        element = (Role) it.next();
        // Ids become strings; roles 5 and 12 give ["5", "12"].
        ids.add(element.getRoleId() + "");
      }
      return ids;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getRoleType()
   */
  @Override
  protected String getRoleType() {
    return "1";
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#updateRoleAccessRights(java.lang.Long, java.util.List)
   */
  @Override
  @SuppressWarnings("rawtypes")
  public void updateRoleAccessRights(Long id, List arids) throws GenericException {
    TGroupRoleRoleDao dao = DaoFactory.getInstance().getTGroupRoleRoleDao();
    // The delete runs before any create, so an empty arids list leaves the group role with no
    // links.
    dao.deleteByGroupRoleId(id);
    for (Object roleId : arids) {
      GroupRoleRole grr = new GroupRoleRole();
      // Each element must be a String or a Number; the first element of another type throws after
      // the delete and any earlier creates have run. Duplicate ids each produce their own create
      // call.
      if (roleId instanceof String) {
        grr.setRoleId(new Long((String) roleId));
      } else if (roleId instanceof Number) {
        grr.setRoleId(new Long(((Number) roleId).longValue()));
      } else {
        throw ExceptionFactory.parse(new Exception("id must be numberic"));
      }
      grr.setGroupRoleId(id);
      dao.create(grr);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getControllableAccessRightIDs(java.lang.Long[])
   */
  @Override
  protected Set<String> getControllableAccessRightIDs(Long... orgIds) {
    // Super admins get null, not a set; this differs from the empty set that other users get when
    // orgIds is null or empty.
    if (AppUserContext.isCurrentUserSuperAdmin()) {
      return null;
    } else {
      // The HashSet merges role ids that appear under several organizations.
      Set<String> set = new HashSet<String>();
      if (orgIds != null) {
        for (Long orgId : orgIds) {
          List<Role> roles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgId(orgId);
          for (Role role : roles) {
            // Only roles whose type equals RoleType.ROLETYPE_GROUP are kept; other roles of the
            // organization are skipped.
            if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType())) {
              set.add(role.getRoleId() + "");
            }
          }
        }
      }
      return set;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#updateAccessRightRoles(java.lang.String, java.util.List)
   */
  @Override
  @SuppressWarnings("rawtypes")
  public void updateAccessRightRoles(String id, List roleids) throws GenericException {
    // Mirrors updateRoleAccessRights from the other side: here id is the role, and each list
    // element is a group role id.
    TGroupRoleRoleDao dao = DaoFactory.getInstance().getTGroupRoleRoleDao();
    dao.deleteByRoleId(new Long(id)); // 去掉角色权限
    for (Object roleId : roleids) {
      GroupRoleRole grr = new GroupRoleRole();
      if (roleId instanceof String) {
        grr.setGroupRoleId(new Long((String) roleId));
      } else if (roleId instanceof Number) {
        grr.setGroupRoleId(new Long(((Number) roleId).longValue()));
      } else {
        throw ExceptionFactory.parse(new Exception("id must be numberic"));
      }
      // id is parsed again for each row, so text that is not numeric throws before any row is
      // created, right after the delete.
      grr.setRoleId(new Long(id));
      dao.create(grr);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getSubRoleType()
   */
  @Override
  protected String getSubRoleType() {
    // Group roles report no sub role type.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#configDTreeMeta(com.ralvafen.foundation.app.sys.sysmgmt.ds.DTreeMeta)
   */
  @Override
  protected void configDTreeMeta(DTreeMeta meta) {
    // Same value that getNodeParentId returns, so every role node attaches directly to this root.
    meta.setRootId("-999999");
    meta.setDtreeName(StringResource.getStringData(GROUPROLE_TREE_ROOT, AppUserContext.getCurrentUser().getLangId()));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getNodeId(java.lang.Object)
   */
  @Override
  protected String getNodeId(Object obj) {
    // The cast requires a Role; any other object throws ClassCastException.
    Role role = (Role) obj;
    return role.getRoleId() + "";
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getNodeParentId(java.lang.Object)
   */
  @Override
  protected String getNodeParentId(Object obj) {
    // Constant parent, so the tree is flat, with no nesting between roles.
    return "-999999";
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.AbstractRoleHandler#getNodeName(java.lang.Object)
   */
  @Override
  protected String getNodeName(Object obj) {
    Role role = (Role) obj;
    return role.getRoleName();
  }

}
