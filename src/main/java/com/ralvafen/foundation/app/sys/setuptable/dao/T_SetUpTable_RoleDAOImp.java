/*
 * Reads and writes rows of T_ROLE_SETUPTABLE, each pairing a role id with a node id and a right
 * type. Every method builds its own DBean, connects, runs one prepared statement, and in finally
 * hands the result set, statement and DBean to DBean.closeAll. The deletes and the insert print
 * failures and rethrow what ExceptionFactory.parse returns. The finders instead wrap SQLException
 * and ClassNotFoundException in RTException, mapping rows into new SetUpTabRoleBo objects or, for
 * the role-id lookup, Long values.
 */
package com.ralvafen.foundation.app.sys.setuptable.dao;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabRoleBo;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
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

public class T_SetUpTable_RoleDAOImp implements T_SetUpTable_RoleDAO {

    /**
     * Deletes every grant of the role. A null id throws IllegalArgumentException before the try
     * block, so it is not caught or parsed and no connection is opened.
     */
    public void deleteByRoleID(Long roleID) throws GenericException {
        if (roleID == null) {
            throw new IllegalArgumentException("role id is null");
        }
        DBean db = new DBean(false,false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        try {

            db.connect();
            conn = db.getConnection();
            pstmt = conn
                    .prepareStatement("DELETE FROM T_ROLE_SETUPTABLE WHERE ROLE_ID= ? ");

            pstmt.setObject(1, roleID);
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
            DBean.closeAll(null, pstmt, db);
        }

    }

    /**
     * Deletes every grant on the node, for all roles and right types; a null or empty id is
     * rejected before connecting.
     */
    public void deleteByNodeID(String nID) throws GenericException {
        if (StringUtils.isNullOrEmpty(nID)) {
            throw new IllegalArgumentException("Node id can not be null");
        }
        DBean db = new DBean(false,false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        try {

            db.connect();
            conn = db.getConnection();
            pstmt = conn
                    .prepareStatement("DELETE FROM T_ROLE_SETUPTABLE WHERE NODE_ID= ? ");

            pstmt.setObject(1, nID);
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
            DBean.closeAll(null, pstmt, db);
        }

    }

    /**
     * Deletes only the node's grants of one right type, leaving its other types in place: with
     * rows (1,N1,A) and (2,N1,B), deleting (N1, A) keeps the B row. Both arguments must be
     * non-empty.
     */
    public void deleteByNodeIDAndAccessType(String nID, String type)
            throws GenericException {
        if (StringUtils.isNullOrEmpty(nID) || StringUtils.isNullOrEmpty(type)) {
            throw new IllegalArgumentException(
                    "Node id and right type can not be null");
        }
        DBean db = new DBean(false,false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        try {

            db.connect();
            conn = db.getConnection();
            pstmt = conn
                    .prepareStatement("DELETE FROM T_ROLE_SETUPTABLE WHERE NODE_ID= ? AND RIGHT_TYPE= ? ");

            pstmt.setObject(1, nID);
            pstmt.setObject(2, type);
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
            DBean.closeAll(null, pstmt, db);
        }

    }

    /**
     * Inserts one row per list element, queued with addBatch and sent by a single executeBatch. An
     * element that is not a SetUpTabRoleBo fails the cast, and a null list fails at iterator();
     * both reach the generic catch and ExceptionFactory.parse. An empty list still connects and
     * runs an empty batch.
     */
    public void insert(List bos) throws GenericException {
        DBean db = new DBean(false,false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        try {

            db.connect();
            conn = db.getConnection();
            pstmt = conn
                    .prepareStatement("INSERT INTO  T_ROLE_SETUPTABLE (ROLE_ID, NODE_ID,RIGHT_TYPE ) VALUES(?,?,?) ");
            SetUpTabRoleBo ro;
            for (Iterator it = bos.iterator(); it.hasNext();) {

                ro = (SetUpTabRoleBo) it.next();

                // setLong unboxes the role id, so an element with a null role id throws
                // NullPointerException before executeBatch runs, and none of the queued rows is
                // sent.
                pstmt.setLong(1, ro.getRoleID());
                pstmt.setObject(2, ro.getNodeID());
                pstmt.setString(3, ro.getRightType());
                pstmt.addBatch();

            }

            // If one row fails inside the batch, whether earlier rows stay stored depends on the
            // driver and the connection's commit mode.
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
            DBean.closeAll(null, pstmt, db);
        }

    }

    /**
     * Returns one SetUpTabRoleBo per grant of the role on the node. That means several when the
     * role holds more than one right type there, and an empty list when none match.
     */
    public List findByRoleIDAndNodeID(Long rID, String nodeID)
            throws GenericException {
        PreparedStatement ps = null;
        ResultSet result = null;
        List list = new ArrayList();
        DBean db = new DBean(false,false);

        try {
            db.connect();
            Connection conn = db.getConnection();
            ps = conn
                    .prepareStatement("select ROLE_ID,NODE_ID,RIGHT_TYPE  from T_ROLE_SETUPTABLE "
                            + "WHERE ROLE_ID=? and NODE_ID=?");
            // A null rID throws NullPointerException while unboxing. Only SQLException and
            // ClassNotFoundException are caught, so it propagates unwrapped after finally runs.
            ps.setLong(1, rID);
            ps.setString(2, nodeID);
            result = ps.executeQuery();
            SetUpTabRoleBo newbo;
            while (result.next()) {
                newbo = new SetUpTabRoleBo();
                // getLong yields 0 for SQL NULL, so a missing ROLE_ID would appear as role 0.
                newbo.setRoleID(new Long(result.getLong(1)));
                newbo.setNodeID(result.getString(2));
                newbo.setRightType(result.getString(3));
                list.add(newbo);
            }
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(result, ps, db);
        }
        return list;
    }

    /**
     * Returns every grant of the role across all nodes, mapped the same way as the role-and-node
     * lookup. The role id must not be null, for the same unboxing reason.
     */
    public List findByRoleID(Long rID) throws GenericException {
        PreparedStatement ps = null;
        ResultSet result = null;
        List list = new ArrayList();
        DBean db = new DBean(false,false);

        try {
            db.connect();
            Connection conn = db.getConnection();
            ps = conn
                    .prepareStatement("select ROLE_ID,NODE_ID,RIGHT_TYPE from T_ROLE_SETUPTABLE "
                            + "WHERE ROLE_ID=?");
            ps.setLong(1, rID);
            result = ps.executeQuery();
            SetUpTabRoleBo newbo;
            while (result.next()) {
                newbo = new SetUpTabRoleBo();
                newbo.setRoleID(new Long(result.getLong(1)));
                newbo.setNodeID(result.getString(2));
                newbo.setRightType(result.getString(3));
                list.add(newbo);
            }
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(result, ps, db);
        }
        return list;

    }

    /**
     * Returns each role holding any right on the node once: rows (5,N1,A), (5,N1,B) and (7,N1,A)
     * give 5 and 7 as Long values, in whatever order the database returns them.
     */
    public List findAllRoleIdByNodeID(String nodeID) throws GenericException {
        PreparedStatement ps = null;
        ResultSet result = null;
        List list = new ArrayList();
        DBean db = new DBean(false,false);

        try {
            db.connect();
            Connection conn = db.getConnection();
            ps = conn
                    .prepareStatement("SELECT DISTINCT ROLE_ID FROM T_ROLE_SETUPTABLE WHERE NODE_ID=?");
            ps.setString(1, nodeID);
            result = ps.executeQuery();
            while (result.next()) {
                // The id is read as text and parsed. A NULL ROLE_ID would make Long.valueOf throw
                // NumberFormatException, which none of the catch blocks handles.
                list.add(Long.valueOf(result.getString(1)));
            }
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(result, ps, db);
        }
        return list;
    }

}
