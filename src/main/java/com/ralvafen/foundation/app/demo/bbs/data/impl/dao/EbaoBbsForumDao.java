/*
 * Maps EbaoBbsForum objects to rows of the EBAO_BBS_FORUM table with hand-built JDBC statements.
 * Each static insert, update, delete, load and finder opens its own connection through a new
 * DBean, binds parameters in column order, and releases its resources through closeDb in a finally
 * block. Every read passes rows through fillEntity, which the fillObject hook also uses, so the
 * column-to-field mapping lives in one place. The columns and columnTypes maps, keyed by property
 * name, reach the CriteriaDao base through the overridden getters.
 */
package com.ralvafen.foundation.app.demo.bbs.data.impl.dao;

import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsForum;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.CriteriaDao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EbaoBbsForumDao extends CriteriaDao {

	private static Log logger = Log.getLogger(EbaoBbsForumDao.class);
    /**
     * Returned by getTable; the SQL below spells EBAO_BBS_FORUM out literally instead of reading
     * this field, so a rename must change both.
     */
    private static String table = "EBAO_BBS_FORUM";
    
    /**
     * Property name to column name; the four entries match the columns that fillEntity reads and
     * insert writes.
     */
    private static HashMap columns = new HashMap();
    static {
        columns.put("forumId", "FORUM_ID");
        columns.put("forumName", "FORUM_NAME");
        columns.put("creatorId", "CREATOR_ID");
        columns.put("createTime", "CREATE_TIME");
    }    
    /**
     * Property name to the Java class of its value; createTime is java.util.Date, and getTimestamp
     * yields a Timestamp, which is a Date subclass.
     */
    private static HashMap columnTypes = new HashMap();
    static {
        columnTypes.put("forumId", "java.lang.Integer");
        columnTypes.put("forumName", "java.lang.String");
        columnTypes.put("creatorId", "java.lang.Integer");
        columnTypes.put("createTime", "java.util.Date");
    }

    public EbaoBbsForumDao() {
    }

    protected String getTable() {
        return table;
    }

    protected HashMap getColumns() {
        return columns;
    }

    protected HashMap getColumnTypes() {
        return columnTypes;
    }
    
    /**
     * Reuses fillEntity so that rows built for the base class and rows built by the static finders
     * come out the same.
     */
    protected Object fillObject(ResultSet rs) throws SQLException {
        return fillEntity(rs);
    }

    public static EbaoBbsForum fillEntity(ResultSet rs) throws SQLException {
        EbaoBbsForum entity = new EbaoBbsForum();
        // getInt returns 0 for SQL NULL, so wasNull must be checked right after it: a NULL
        // FORUM_ID first becomes Integer 0 and is then reset to null.
        entity.setForumId(new Integer(rs.getInt("FORUM_ID")));
        if (rs.wasNull()) {
            entity.setForumId(null);
        }
        // getString already gives null for SQL NULL, so no wasNull check is needed; the same holds
        // for getTimestamp below.
        entity.setForumName((rs.getString("FORUM_NAME")));
        entity.setCreatorId(new Integer(rs.getInt("CREATOR_ID")));
        if (rs.wasNull()) {
            entity.setCreatorId(null);
        }
        entity.setCreateTime(rs.getTimestamp("CREATE_TIME"));
        return entity;
    }

    // insert into one line
    public static Integer insert(EbaoBbsForum entity) {
        // Builds insert into EBAO_BBS_FORUM(FORUM_ID,FORUM_NAME,CREATOR_ID,CREATE_TIME)
        // values(?,?,?,?); the column list and the bind order below must stay in step.
        java.sql.Connection con = null;
        java.sql.PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
        buf.append("insert into ");
        buf.append("EBAO_BBS_FORUM");
        buf.append("(");
        buf.append("FORUM_ID");
        buf.append(",FORUM_NAME");
        buf.append(",CREATOR_ID");
        buf.append(",CREATE_TIME");
        buf.append(")");
        buf.append(" values(");
        // Must equal the number of columns appended above; with 4 the loop emits ?,?,?,? because
        // only the first placeholder has no leading comma.
        int columnsCount = 4;
        for (int i = 0; i < columnsCount; i++) {
            buf.append((i == 0) ? "?" : ",?");
        }
        buf.append(")");
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            // setInt cannot take null, so a null id is bound as SQL NULL with Types.NUMERIC.
            if (entity.getForumId() != null) {
                ps.setInt(pos++, entity.getForumId().intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            // setString accepts null directly, so the name needs no branch.
            ps.setString(pos++, entity.getForumName());
            if (entity.getCreatorId() != null) {
                ps.setInt(pos++, entity.getCreatorId().intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            // java.sql.Timestamp keeps the time of day, matching the timestamp that fillEntity reads.
            ps.setTimestamp(pos++, entity.getCreateTime() != null ? new java.sql.Timestamp(entity.getCreateTime().getTime()) : null);
            ps.execute();
        }
        catch (java.sql.SQLException e) {
            // Both checked exceptions are wrapped in RTException so the method can declare no
            // throws clause; ClassNotFoundException can only come from the DBean calls.
            throw new RTException(e);
        }
        catch (ClassNotFoundException e) {
            throw new RTException(e);
        }
        finally {
            // There is no result set for an insert, so only the statement and connection are
            // closed.
            closeDb(null, ps, con);
        }
        // Returns the FORUM_ID the caller supplied, not a database-generated key, so it is null
        // when the entity had none.
        return entity.getForumId();
    }

    /**
     * Rewrites all four columns of the row whose FORUM_ID equals the entity's id, using five
     * placeholders in total.
     */
    public static void update(EbaoBbsForum entity) {
        java.sql.Connection con = null;
        java.sql.PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
        buf.append("update ");
        buf.append("EBAO_BBS_FORUM");
        buf.append(" set ");
        // FORUM_ID is set to the same value it is matched on, so the key of the row stays the
        // same.
        buf.append("FORUM_ID=?");
        buf.append(",FORUM_NAME=?");
        buf.append(",CREATOR_ID=?");
        buf.append(",CREATE_TIME=?");
        // The always-true 1 = 1 lets each condition follow with a leading and.
        buf.append(" where 1 = 1");
        buf.append("   and FORUM_ID = ?");
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            if (entity.getForumId() != null) {
                ps.setInt(pos++, entity.getForumId().intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            ps.setString(pos++, entity.getForumName());
            if (entity.getCreatorId() != null) {
                ps.setInt(pos++, entity.getCreatorId().intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            ps.setTimestamp(pos++, entity.getCreateTime() != null ? new java.sql.Timestamp(entity.getCreateTime().getTime()) : null);
            // The fifth parameter is the where-clause key, bound from the same getter as the
            // first; a null id yields FORUM_ID = NULL, which matches no row in SQL.
            if (entity.getForumId() != null) {
                ps.setInt(pos++, entity.getForumId().intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            ps.execute();
        }
        catch (java.sql.SQLException e) {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e) {
            throw new RTException(e);
        }
        finally {
            closeDb(null, ps, con);
        }
    }

    /**
     * A null id binds NULL and deletes nothing, and the outcome of execute is not checked, so a
     * missing row is not reported.
     */
    public static void delete(Integer forumId) {
        java.sql.Connection con = null;
        java.sql.PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
        buf.append("delete from ");
        buf.append("EBAO_BBS_FORUM");
        buf.append(" where 1 = 1");
        buf.append("   and FORUM_ID = ?");
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            if (forumId != null) {
                ps.setInt(pos++, forumId.intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            ps.execute();
        }
        catch (java.sql.SQLException e) {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e) {
            throw new RTException(e);
        }
        finally {
            closeDb(null, ps, con);
        }
    }

    /**
     * if without that object, return null.
     */
    public static EbaoBbsForum load(Integer forumId) {
        // Reads at most one entity: only the first row is filled, and null comes back when nothing
        // matches.
        java.sql.Connection con = null;
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;

        StringBuffer buf = new StringBuffer();
        // select * works with fillEntity because that method reads columns by name, not by
        // position.
        buf.append("select * from ");
        buf.append("EBAO_BBS_FORUM ");
        buf.append(" where 1=1 ");
        buf.append("   and FORUM_ID = ?");
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            if (forumId != null) {
                ps.setInt(pos++, forumId.intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            rs = ps.executeQuery();
            EbaoBbsForum entity = null;
            if (rs.next()) {
                entity = fillEntity(rs);
            }
            return entity;
        }
        catch (java.sql.SQLException e) {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e) {
            throw new RTException(e);
        }
        finally {
            // Unlike the writers, this passes the result set so that it is closed before the
            // statement and the connection.
            closeDb(rs, ps, con);
        }
    }

    /**
     * 
     * @return empty list; if no data in db.
     */
    public static List findByForumId(Integer forumId) {
        // Runs the same query as load but collects every matching row into a new ArrayList, which
        // is empty, never null, when nothing matches.
        java.sql.Connection con = null;
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        
        StringBuffer buf = new StringBuffer();
        buf.append("select * from ");
        buf.append("EBAO_BBS_FORUM ");
        buf.append(" where 1=1 ");
        buf.append("   and FORUM_ID = ?");
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
            if (forumId != null) {
                ps.setInt(pos++, forumId.intValue());
            }
            else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("findByForumId start:" + forumId);
            }
            rs = ps.executeQuery();
            List list = new ArrayList();
            while (rs.next()) {
                EbaoBbsForum entity = fillEntity(rs);
                list.add(entity);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("found:" + list.size());
            }
            return list;
        }
        catch (java.sql.SQLException e) {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e) {
            throw new RTException(e);
        }
        finally {
            closeDb(rs, ps, con);
        }
    }
    
    /**
     * Closes in reverse order of opening and skips nulls left when a failure came before that
     * resource was created; a close error is rethrown as RTException.
     */
    private static void closeDb(ResultSet rs, Statement ps, Connection con) {
        try {
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            if (con != null) con.close();
        } catch(SQLException e) {
            throw new RTException(e);
        }
    }
}
