/*
 * Manages rows of the T_GROUPROLE_ROLE link table, which pairs a group role id with a role id, and
 * reads the matching T_ROLE rows. The SQL is kept in the constants below, and every method follows
 * the same steps: reject null ids, open a fresh DBean, prepare one statement, bind the parameters,
 * run it, then close the statement and DBean in finally. Writes go one of three ways: single pairs
 * (create, delete), bulk inserts that copy every role of a module or org into a group role, or
 * bulk deletes keyed by group role, role, module, org or role type. No state is shared between
 * calls except the static logger, so each method stands alone and the order of calls only matters
 * in the data.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRoleRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class defines some sql
 */
public class TGroupRoleRoleDaoImpl implements TGroupRoleRoleDao {

  /**
   * Static and shared by every method; each caught failure is logged through it before being
   * rethrown.
   */
  private static com.ralvafen.foundation.core.logging.Log logger = Log
      .getLogger(TModuleDaoImpl.class);

  /**
   * Removes every link of one group role, whatever the role's module, org or type.
   */
  public static final String DELETE_BY_GROUPROLEID = "DELETE FROM T_GROUPROLE_ROLE WHERE GROUPROLE_ID = ? ";

  /**
   * The subquery sits after =, so it is expected to give one ROLE_ID for the module; if the module
   * owns no role nothing is deleted. Parameters are group role id first, then module id.
   */
  public static final String DELETE_BY_GROUPROLEID_MODULE =
      "DELETE FROM T_GROUPROLE_ROLE " + " WHERE GROUPROLE_ID = ? "
          + "and ROLE_ID = (SELECT ROLE_ID " + "FROM T_ROLE " + "WHERE MODULE_ID=?)";

  /**
   * Removes the module's role from every group role, so unlike the constant above no group role id
   * is bound.
   */
  public static final String DELETE_BY_MODULE =
      "DELETE FROM T_GROUPROLE_ROLE " + " WHERE ROLE_ID = "
          + "(SELECT ROLE_ID " + "FROM T_ROLE " + "WHERE MODULE_ID=?)";

  /**
   * INSERT ... SELECT adds one link per T_ROLE row of the module, all sharing the bound group role
   * id. For example, with module roles 11 and 12 and group role 3, rows (3,11) and (3,12) are
   * inserted.
   */
  public static final String CREATE_BY_GROUPROLEID_MODULE =
      "INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID,ROLE_ID)" + "SELECT ?, "
          + "ROLE_ID " + "FROM T_ROLE " + "WHERE MODULE_ID=?";

  /**
   * Uses IN rather than =, so any number of roles of the given type are unlinked from the group
   * role in one statement; roles of other types stay linked.
   */
  public static final String DELETE_RELATION_BY_GROUPROLEID =
      "DELETE FROM T_GROUPROLE_ROLE " + "WHERE GROUPROLE_ID=? AND ROLE_ID IN "
          + "(SELECT ROLE_ID FROM T_ROLE WHERE ROLE_TYPE=?) ";

  /**
   * Joins T_ROLE twice. TR is the role owned by the module, and TRR holds the T_ROLE rows whose
   * GROUPROLE_ID equals the link table's GROUPROLE_ID column. Only TRR columns are returned, so each row
   * is read back as a role.
   */
  public static final String GET_GROUPROLES_BY_MODULE =
      "SELECT TRR.* " + "FROM T_ROLE TR,T_GROUPROLE_ROLE T,T_ROLE TRR "
          + "WHERE TRR.GROUPROLE_ID=T.GROUPROLE_ID AND "
          + "TR.ROLE_ID = T.ROLE_ID AND " + "TR.MODULE_ID = ? ";

  /**
   * Unlinks one role from every group role that holds it.
   */
  public static final String DELETE_BY_ROLEID =
      "DELETE FROM T_GROUPROLE_ROLE WHERE ROLE_ID = ? ";

  /**
   * The role id is bound before the group role id, which is the reverse of the insert below; the
   * delete method follows this order.
   */
  public static final String DELETE_GROUPROLEROLE =
      "DELETE FROM T_GROUPROLE_ROLE " + "WHERE ROLE_ID = ? "
          + "AND GROUPROLE_ID = ? ";

  /**
   * Column list puts GROUPROLE_ID first, so the create method binds the group role id as parameter
   * 1.
   */
  public static final String CREATE_GROUPROLEROLE =
      "INSERT INTO T_GROUPROLE_ROLE "
          + "(GROUPROLE_ID,ROLE_ID)" + "VALUES (?, ?) ";

  /**
   * Returns the full T_ROLE row of each role linked to the group role, one row per link.
   */
  public static final String FIND_GROUPROLEROLES_BY_GROUPROLEID = "SELECT "
      + "TR.* "
      + "FROM T_ROLE TR,T_GROUPROLE_ROLE T " + "WHERE TR.ROLE_ID = T.ROLE_ID "
      + "AND T.GROUPROLE_ID = ? ";

  /**
   * Same join as the lookup above, narrowed to roles whose ROLE_TYPE equals the second parameter.
   */
  public static final String FIND_GROUPROLEROLES_BY_GROUPROLEID_AND_ROLETYPE =
      "SELECT " + "TR.* "
          + "FROM T_ROLE TR,T_GROUPROLE_ROLE T "
          + "WHERE TR.ROLE_ID = T.ROLE_ID "
          + "AND T.GROUPROLE_ID = ? AND "
          + "TR.ROLE_TYPE=?";

  /**
   * Adds a SUB_ROLE_TYPE filter as a third parameter to the role type lookup.
   */
  public static final String FIND_GROUPROLEROLES_BY_GROUPROLEID_AND_ROLETYPE_AND_SUBROLETYPE =
      "SELECT " + "TR.* "
          + "FROM T_ROLE TR,T_GROUPROLE_ROLE T "
          + "WHERE TR.ROLE_ID = T.ROLE_ID "
          + "AND T.GROUPROLE_ID = ? AND "
          + "TR.ROLE_TYPE=? AND TR.SUB_ROLE_TYPE=?";

  /**
   * Goes the other way: it matches T_ROLE rows on GROUPROLE_ID instead of ROLE_ID, so it returns
   * the T_ROLE rows carrying the GROUPROLE_ID of each group role that holds the given role.
   */
  public static final String FIND_GROUPROLEROLES_BY_ROLEID = "SELECT "
      + "TR.* "
      + "FROM T_ROLE TR,T_GROUPROLE_ROLE T "
      + "WHERE TR.GROUPROLE_ID = T.GROUPROLE_ID "
      + "AND T.ROLE_ID = ? ";

  /**
   * Org counterpart of the module delete: group role id is parameter 1, org id parameter 2, and
   * the subquery after = is expected to give one ROLE_ID.
   */
  public static final String DELETE_BY_GROUPROLEID_ORG =
      "DELETE FROM T_GROUPROLE_ROLE " + " WHERE GROUPROLE_ID = ? "
          + "and ROLE_ID = (SELECT ROLE_ID FROM T_ROLE WHERE ORG_ID=?)";
  /**
   * Unlinks the org's role from all group roles at once.
   */
  public static final String DELETE_BY_ORG =
      "DELETE FROM T_GROUPROLE_ROLE " + " WHERE ROLE_ID = "
          + "(SELECT ROLE_ID FROM T_ROLE WHERE ORG_ID=?)";

  /**
   * Copies every role of the org into the group role, one link per T_ROLE row with that ORG_ID.
   */
  public static final String CREATE_BY_GROUPROLEID_ORG =
      "INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID,ROLE_ID)"
          + "SELECT ?, ROLE_ID FROM T_ROLE WHERE ORG_ID=?";

  /**
   * As in the module query, TRR is matched on the link table's GROUPROLE_ID rather than on TR's.
   * The result is the T_ROLE rows of every group role that holds a role of the given org.
   */
  public static final String GET_GROUPROLES_BY_ORG =
      "SELECT TRR.* " + "FROM T_ROLE TR,T_GROUPROLE_ROLE T,T_ROLE TRR "
          + "WHERE TRR.GROUPROLE_ID=T.GROUPROLE_ID AND "
          + "TR.ROLE_ID = T.ROLE_ID AND " + "TR.ORG_ID = ? ";


  /**
   * @param groupRoleId Long
   * @throws GenericException
   */
  @Override
  public void deleteByGroupRoleId(Long groupRoleId) throws GenericException {
    // Null is refused before any connection is opened, so no resource needs closing on this path.
    if (groupRoleId == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }

    // A new DBean is built per call; nothing is pooled or kept in fields between calls.
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      // Both connect and getConnection run inside the try so their failures reach the same catch
      // branches and finally.
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement(DELETE_BY_GROUPROLEID);
      pstmt.setLong(1, groupRoleId.longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      // No result set is opened by an update, so null is passed in its place.
      DBean.closeAll(null, pstmt, dbean);
    }
  }


  /**
   * @param oid Long
   * @param  groupRoleId Long
   */
  @Override
  public void deleteByGroupRoleOrg(Long oid, Long groupRoleId) {
    // Either id being null aborts before connecting.
    if (groupRoleId == null || oid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      // The statement binds the group role id first even though the method takes the org id first.
      pstmt = conn.prepareStatement(DELETE_BY_GROUPROLEID_ORG);
      pstmt.setLong(1, groupRoleId.longValue());
      pstmt.setLong(2, oid.longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * @param oid Long
   */
  @Override
  public void deleteByOrg(Long oid) {
    // Rejects a null org id before connecting.
    if (oid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(DELETE_BY_ORG);
      pstmt.setLong(1, oid.longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * @param oid Long
   * @param  grid Long
   */
  @Override
  public void createByOrgAndGroupRole(Long oid, Long grid) {
    // Both ids are required; the insert cannot pair a role with a missing group role.
    if (oid == null || grid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(CREATE_BY_GROUPROLEID_ORG);
      // The parameter named grid fills the SELECT's first placeholder, so it becomes GROUPROLE_ID
      // of every inserted row.
      pstmt.setLong(1, grid.longValue());
      pstmt.setLong(2, oid.longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * @param oid Long
   * @return List
   */
  @Override
  public List getGroupRolesByOrg(Long oid) {
    // Rejects a null org id before connecting.
    if (oid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List list = new ArrayList();
    try {
      dbean.connect();
      conn = dbean.getConnection();
      // The query has no DISTINCT, so a group role holding two of the org's roles is returned
      // twice.
      pstmt = conn.prepareStatement(GET_GROUPROLES_BY_ORG);
      pstmt.setLong(1, oid.longValue());
      rs = pstmt.executeQuery();
      // The open result set is turned into the returned list by TRoleHelper.processResultSet.
      list = TRoleHelper.processResultSet(rs);
      // The return value is fixed before finally runs, so the helper has read every row before the
      // result set is closed.
      return list;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      // Here the result set is open, so it is closed along with the statement and DBean.
      DBean.closeAll(rs, pstmt, dbean);
    }
  }


  /**
   * @param mid String
   * @param  groupRoleId Long
   */
  @Override
  public void deleteByGroupRoleModule(String mid, Long groupRoleId) {
    // The module id is a String and is bound with setString, unlike the Long ids.
    if ((mid == null) || (groupRoleId == null)) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(DELETE_BY_GROUPROLEID_MODULE);
      pstmt.setLong(1, groupRoleId.longValue());
      // Module id fills the subquery's placeholder, parameter 2.
      pstmt.setString(2, mid);
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }


  /**
   * @param mid String
   */
  @Override
  public void deleteByModule(String mid) {
    // A null module id is refused; an empty string is not checked and is passed on to the query.
    if (mid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(DELETE_BY_MODULE);
      pstmt.setString(1, mid);
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }


  /**
   * @param mid String
   * @param  grid Long
   */
  @Override
  public void createByModuleAndGroupRole(String mid, Long grid) {
    // Both the module id and the group role id must be non-null.
    if (mid == null || grid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }

    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(CREATE_BY_GROUPROLEID_MODULE);
      // grid fills the SELECT's first placeholder, becoming GROUPROLE_ID of each inserted row.
      pstmt.setLong(1, grid.longValue());
      pstmt.setString(2, mid);
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }


  /**
   * @param grid Long
   * @param roleType Integer
   */
  @Override
  public void deleteByGroupRoleIdAndRoleType(Long grid, Integer roleType) {
    // Both arguments are required; a null role type would fail later at intValue anyway.
    if (grid == null || roleType == null) {
      throw new IllegalArgumentException();
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(DELETE_RELATION_BY_GROUPROLEID);
      pstmt.setLong(1, grid.longValue());
      // Role type is bound as an int for the ROLE_TYPE comparison in the IN subquery.
      pstmt.setInt(2, roleType.intValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * @param mid String
   * @return List
   */
  @Override
  public List getGroupRolesByModule(String mid) {
    // Rejects a null module id before connecting.
    if (mid == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }

    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List list = new ArrayList();

    try {
      dbean.connect();
      conn = dbean.getConnection();
      // Like the org lookup, one row comes back per matching link, so a group role may appear more
      // than once.
      pstmt = conn.prepareStatement(GET_GROUPROLES_BY_MODULE);
      pstmt.setString(1, mid);
      rs = pstmt.executeQuery();
      // Rows are mapped by the same helper used by every lookup here, so each list holds T_ROLE
      // rows.
      list = TRoleHelper.processResultSet(rs);
      return list;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }

  /**
   * @param roleId Long
   * @throws GenericException
   */
  @Override
  public void deleteByRoleId(Long roleId) throws GenericException {
    // Rejects a null role id before connecting.
    if (roleId == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }

    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(DELETE_BY_ROLEID);
      pstmt.setLong(1, roleId.longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Removes one link identified by both ids in the given object; a null object fails at the first
   * getter, before the null check can throw.
   */
  @Override
  public void delete(GroupRoleRole grr) throws GenericException {
    if (grr.getRoleId() == null || grr.getGroupRoleId() == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      // Binds role id then group role id to match the WHERE order of DELETE_GROUPROLEROLE.
      pstmt = conn.prepareStatement(DELETE_GROUPROLEROLE);
      pstmt.setLong(1, grr.getRoleId().longValue());
      pstmt.setLong(2, grr.getGroupRoleId().longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * @param grr GroupRoleRole
   */
  @Override
  public void create(GroupRoleRole grr) {
    // Both ids of the object must be set; either being null throws before connecting.
    if (grr.getRoleId() == null || grr.getGroupRoleId() == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(CREATE_GROUPROLEROLE);
      // Group role id goes first to match the insert's column list, the reverse of the delete's
      // order.
      pstmt.setLong(1, grr.getGroupRoleId().longValue());
      pstmt.setLong(2, grr.getRoleId().longValue());
      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * @param groupRoleId Long
   * @return List
   */
  @Override
  public List<Role> getRolesByGroupRoleId(Long groupRoleId)
      throws GenericException {
    // Rejects a null group role id before connecting.
    if (groupRoleId == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List list = new ArrayList();
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(FIND_GROUPROLEROLES_BY_GROUPROLEID);
      pstmt.setLong(1, groupRoleId.longValue());
      rs = pstmt.executeQuery();
      // An empty list is whatever the helper builds when the group role has no links.
      list = TRoleHelper.processResultSet(rs);
      return list;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }


  /**
   * @param groupRoleId Long
   * @param  roleType Integer
   * @return List
   */
  @Override
  public List<Role> getRolesByGroupRoleIdAndRoleType(Long groupRoleId,
      Integer roleType) throws GenericException {

    // No null check here: a null argument throws NullPointerException at unboxing, inside the try,
    // so it is logged and passed to ExceptionFactory.parse like a database failure.
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List list = new ArrayList();
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(
          FIND_GROUPROLEROLES_BY_GROUPROLEID_AND_ROLETYPE);
      pstmt.setLong(1, groupRoleId.longValue());
      // Role type is the second placeholder, matched against TR.ROLE_TYPE.
      pstmt.setInt(2, roleType.intValue());
      rs = pstmt.executeQuery();
      list = TRoleHelper.processResultSet(rs);
      return list;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }


  /**
   * @param groupRoleId Long
   * @param  roleType Integer
   * @param subRoleType Integer
   * @return List
   */
  @Override
  public List<Role> getRolesByGroupRoleIdAndRoleTypeAndSubRoleType(
      Long groupRoleId, Integer roleType, Integer subRoleType)
      throws GenericException {
    // As in the role type lookup, null arguments are not checked up front and surface through the
    // catch branches at unboxing.
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List list = new ArrayList();
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement(
          FIND_GROUPROLEROLES_BY_GROUPROLEID_AND_ROLETYPE_AND_SUBROLETYPE);
      pstmt.setLong(1, groupRoleId.longValue());
      pstmt.setInt(2, roleType.intValue());
      // Sub role type is the third placeholder, after group role id and role type.
      pstmt.setInt(3, subRoleType.intValue());
      rs = pstmt.executeQuery();
      list = TRoleHelper.processResultSet(rs);
      return list;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }

  /**
   * @param roleId Long
   * @return List
   */
  @Override
  public List<Role> getGroupRolesByRoleId(Long roleId) throws GenericException {
    // Rejects a null role id before connecting.
    if (roleId == null) {
      throw new IllegalArgumentException();// Invalid parameter!
    }
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List list = new ArrayList();
    try {
      dbean.connect();
      conn = dbean.getConnection();
      // Uses the reverse lookup, so the list holds T_ROLE rows that carry a group role id, not the
      // role itself.
      pstmt = conn.prepareStatement(FIND_GROUPROLEROLES_BY_ROLEID);
      pstmt.setLong(1, roleId.longValue());
      rs = pstmt.executeQuery();
      list = TRoleHelper.processResultSet(rs);
      return list;
    } catch (ClassNotFoundException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex);
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }


}
