/*
 * Reads and writes rows of T_ROLE_MASK, which links a numeric ROLE_ID to a string MASK_ID. Each
 * public method opens its own DBean connection, runs one prepared statement and releases the
 * statement and bean in a finally block. The methods share no state between calls, so they can be
 * called in any order. Every caught failure is printed and then rethrown as whatever
 * ExceptionFactory.parse builds from it, so callers never see the raw JDBC exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TMaskRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleMask;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TMaskRoleDaoImpl implements TMaskRoleDao {
  private static Log logger = com.ralvafen.foundation.core.logging.Log
      .getLogger(TMaskRoleDaoImpl.class);

  /**
   * Removes every link for the given role, whatever its mask. rID must be non-null because
   * longValue() is called on it. A role with no rows simply deletes nothing.
   */
  public void deleteByRoleID(Long rID) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("DELETE FROM T_ROLE_MASK WHERE ROLE_ID = ? ");

      pstmt.setLong(1, rID.longValue());

      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      // The result-set slot is null because a DELETE returns none. This cleanup runs whether the
      // update succeeded or threw.
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Removes every role link for one mask id. With setObject the driver infers the SQL type from
   * the Java String that is passed in.
   */
  public void deleteByMaskID(String maskID) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("DELETE FROM T_ROLE_MASK WHERE MASK_ID = ? ");

      pstmt.setObject(1, maskID);

      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Returns the distinct role ids linked to a mask as a raw List of Long. DISTINCT collapses
   * duplicate link rows, and no match yields an empty list rather than null. The return inside try
   * still runs the finally block, so the result set is closed before the caller receives the list.
   */
  public List getAllRoleIdsByMaskID(String maskID) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;
    List roleIds = new ArrayList();
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("SELECT DISTINCT ROLE_ID FROM T_ROLE_MASK WHERE MASK_ID = ?");

      pstmt.setString(1, maskID);

      rs = pstmt.executeQuery();

      while (rs.next()) {

        // getLong returns 0 for a SQL NULL, so such a row would appear here as Long 0.
        roleIds.add(new Long(rs.getLong(1)));
      }

      return roleIds;

    } catch (ClassNotFoundException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(rs, pstmt, dbean);
    }
  }

  /**
   * Deletes only the link between this exact mask and role. roleID must be non-null.
   */
  public void deleteByRoleMask(String maskID, Long roleID) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();

      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("DELETE FROM T_ROLE_MASK WHERE MASK_ID = ? AND ROLE_ID = ?");

      pstmt.setString(1, maskID);

      pstmt.setLong(2, roleID.longValue());

      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Inserts every RoleMask in ras as one JDBC batch over a single prepared statement. Each element
   * must be a RoleMask, or the cast throws ClassCastException, which the generic catch rethrows.
   * An empty list queues nothing before executeBatch.
   */
  public void insert(List ras) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("INSERT INTO T_ROLE_MASK (ROLE_ID,MASK_ID) VALUES (?, ?) ");

      for (Iterator it = ras.iterator(); it.hasNext();) {
        RoleMask ra = (RoleMask) it.next();

        pstmt.setLong(1, ra.getRoleId());
        pstmt.setObject(2, ra.getMaskId());
        // addBatch records the current parameter values, so the same statement can be rebound for
        // the next element.
        pstmt.addBatch();
      }
      pstmt.executeBatch();
    } catch (ClassNotFoundException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Single-row form of the batch insert, with the same column order: ROLE_ID, then MASK_ID.
   */
  public void insert(RoleMask rr) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("INSERT INTO T_ROLE_MASK (ROLE_ID,MASK_ID) VALUES (?, ?) ");

      pstmt.setLong(1, rr.getRoleId());

      pstmt.setObject(2, rr.getMaskId());

      pstmt.executeUpdate();
    } catch (ClassNotFoundException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (SQLException ex) {

      ex.printStackTrace();

      throw ExceptionFactory.parse(ex);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Counts the link rows for a role. count stays 0 if the query returns no row. The method
   * declares no checked exception, so what ExceptionFactory.parse builds here reaches callers
   * unchecked.
   */
  public int getMaskCountByRoleId(Long rID) {
    int count = 0;
    DBean dbean = new DBean(false, false);
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    Connection conn = null;
    try {
      dbean.connect();
      conn = dbean.getConnection();

      pstmt = conn.prepareStatement("SELECT count(*) FROM T_ROLE_MASK WHERE ROLE_ID = ? ");
      pstmt.setLong(1, rID.longValue());
      rs = pstmt.executeQuery();

      if (rs.next()) {
        count = rs.getInt(1);
      }
    } catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, dbean);
    }

    return count;
  }
}
