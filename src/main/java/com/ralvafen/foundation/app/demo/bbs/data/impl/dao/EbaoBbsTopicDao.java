/*
 * Maps rows of the EBAO_BBS_TOPIC table to EbaoBbsTopic objects and back with hand-written JDBC. A
 * static block fills a property-to-column map and a property-to-type-name map, which the protected
 * getters hand to the CriteriaDao parent, and fillObject sends row conversion to fillEntity. The
 * static insert, update, delete, load and findByTopicId methods each build their SQL, open a fresh
 * connection through DBean, and bind parameters in the order the SQL lists the columns. They close
 * what they opened in closeDb and rethrow SQLException and ClassNotFoundException wrapped in
 * RTException.
 */
package com.ralvafen.foundation.app.demo.bbs.data.impl.dao;

import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopic;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.CriteriaDao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EbaoBbsTopicDao extends CriteriaDao{
	
    /**
     * Used only behind isDebugEnabled checks, to print each statement's SQL text and the finder's
     * row counts.
     */
    private static Log logger = Log.getLogger(EbaoBbsTopicDao.class);

    private static String table;

    /**
     * Keys are entity property names and values the matching column names. Being static, the map
     * is filled once when the class loads and is shared by every instance.
     */
    private static HashMap columns = new HashMap();

    /**
     * Holds the same keys as columns, each mapped to a fully qualified Java type name as a string,
     * e.g. "topicId" to "java.lang.Integer".
     */
    private static HashMap columnTypes = new HashMap();

    /**
     * EBAO_BBS_TOPIC
     */
    static {
    
        // A new property needs an entry in both maps and matching edits in fillEntity, insert and
        // update, because those methods list the columns by hand.
        table = "EBAO_BBS_TOPIC";
    
        // 1
        columns.put("topicId", "TOPIC_ID");
        columnTypes.put("topicId", "java.lang.Integer");
    
        // 2
        columns.put("forumId", "FORUM_ID");
        columnTypes.put("forumId", "java.lang.Integer");
    
        // 3
        columns.put("topicName", "TOPIC_NAME");
        columnTypes.put("topicName", "java.lang.String");
    
        // 4
        columns.put("topicDesc", "TOPIC_DESC");
        columnTypes.put("topicDesc", "java.lang.String");
    
        // 5
        columns.put("attachId", "ATTACH_ID");
        columnTypes.put("attachId", "java.lang.Integer");
    
        // 6
        columns.put("creatorId", "CREATOR_ID");
        columnTypes.put("creatorId", "java.lang.Integer");
    
        // 7
        columns.put("createTime", "CREATE_TIME");
        columnTypes.put("createTime", "java.util.Date");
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
     * Override that passes the current row to fillEntity, so the inherited path and the static
     * methods below share one mapping.
     */
    protected Object fillObject(ResultSet rs) throws SQLException {
        return fillEntity(rs);
    }

    /**
     * Reads the row under the cursor by column name, so the caller must already have moved rs onto
     * a row. This method neither advances nor closes rs, and it lets SQLException through
     * unwrapped.
     */
    public static EbaoBbsTopic fillEntity(ResultSet rs) throws SQLException {
    
        EbaoBbsTopic entity = new EbaoBbsTopic();
    
        // 1 java.lang.Integer
        entity.setTopicId(new Integer(rs.getInt("TOPIC_ID")));
        // getInt returns 0 for SQL NULL, and wasNull reports only on the last column read. The
        // check must therefore follow each read directly, to tell a stored 0 apart from NULL.
        if (rs.wasNull()) {
            entity.setTopicId(null);
        }
    
        // 2 java.lang.Integer
        entity.setForumId(new Integer(rs.getInt("FORUM_ID")));
        if (rs.wasNull()) {
            entity.setForumId(null);
        }
    
        // 3 java.lang.String
        entity.setTopicName(rs.getString("TOPIC_NAME"));
    
        // 4 java.lang.String
        entity.setTopicDesc(rs.getString("TOPIC_DESC"));
    
        // 5 java.lang.Integer
        entity.setAttachId(new Integer(rs.getInt("ATTACH_ID")));
        if (rs.wasNull()) {
            entity.setAttachId(null);
        }
    
        // 6 java.lang.Integer
        entity.setCreatorId(new Integer(rs.getInt("CREATOR_ID")));
        if (rs.wasNull()) {
            entity.setCreatorId(null);
        }
    
        // 7 java.util.Date
        entity.setCreateTime(rs.getTimestamp("CREATE_TIME"));
    
        // CREATE_TIME was read with getTimestamp, which gives null for NULL and keeps the time of
        // day; the Timestamp is stored as the entity's java.util.Date.
        return entity;
    }

    /**
     * Writes all seven columns, taking TOPIC_ID from the caller. The return value is only
     * entity.getTopicId() read after the insert, so no generated key is fetched and the result is
     * null when the entity had no id.
     */
    public static Integer insert(EbaoBbsTopic entity) {
    
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
        buf.append("insert into EBAO_BBS_TOPIC(");
        buf.append("TOPIC_ID");
        buf.append(",FORUM_ID");
        buf.append(",TOPIC_NAME");
        buf.append(",TOPIC_DESC");
        buf.append(",ATTACH_ID");
        buf.append(",CREATOR_ID");
        buf.append(",CREATE_TIME");
        buf.append(")");
    
        buf.append(" values(");
        // Must equal the number of columns appended above. With 7 the loop yields "?,?,?,?,?,?,?",
        // with no comma before the first mark.
        final int dbFieldTypeCount = 7;
        for (int i = 0; i < dbFieldTypeCount; i++) {
            buf.append(i == 0 ? "?" : ",?");
        }
        buf.append(")");
    
        // The guard means buf.toString() is only built for logging when debug output is on.
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
    
        try {
            // A new DBean and connection are created for every call. The ClassNotFoundException
            // caught below can only arise from this setup, since the JDBC calls throw
            // SQLException.
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            // Placeholders are numbered from 1. Each if/else below advances pos exactly once, so
            // binding stays in step with the column list.
            int pos = 1;
    
            // 1
            if (entity.getTopicId() != null) {
                ps.setInt(pos++, entity.getTopicId().intValue());
            } else {
                // A null Integer is bound as SQL NULL with type NUMERIC, because calling intValue
                // on it would throw NullPointerException.
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 2
            if (entity.getForumId() != null) {
                ps.setInt(pos++, entity.getForumId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 3
            ps.setString(pos++, entity.getTopicName());
    
            // 4
            ps.setString(pos++, entity.getTopicDesc());
    
            // 5
            if (entity.getAttachId() != null) {
                ps.setInt(pos++, entity.getAttachId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 6
            if (entity.getCreatorId() != null) {
                ps.setInt(pos++, entity.getCreatorId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 7
            ps.setTimestamp(pos++, entity.getCreateTime() != null ? new java.sql.Timestamp(entity.getCreateTime().getTime()) : null);
    
            // createTime was copied into a java.sql.Timestamp from its millisecond value, and a
            // null date was passed on as null. The boolean result of execute is ignored; failures
            // arrive only as SQLException.
            ps.execute();
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            // Runs after success or failure. The result set argument is null because insert opens
            // none.
            closeDb(null, ps, con);
        }
    
        return entity.getTopicId();
    }

    /**
     * Overwrites every column of the row whose TOPIC_ID equals the entity's topicId, including
     * TOPIC_ID itself with the same value. Null fields become NULL in the row. If no row matches,
     * nothing changes and no error is raised.
     */
    public static void update(EbaoBbsTopic entity) {
    
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("update EBAO_BBS_TOPIC set ");
        buf.append("TOPIC_ID=?");
        buf.append(",FORUM_ID=?");
        buf.append(",TOPIC_NAME=?");
        buf.append(",TOPIC_DESC=?");
        buf.append(",ATTACH_ID=?");
        buf.append(",CREATOR_ID=?");
        buf.append(",CREATE_TIME=?");
        // "where 1 = 1" lets each key condition be appended with a leading "and".
        buf.append(" where 1 = 1");
        buf.append("   and TOPIC_ID = ?");
    
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
    
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
    
            // 1
            if (entity.getTopicId() != null) {
                ps.setInt(pos++, entity.getTopicId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 2
            if (entity.getForumId() != null) {
                ps.setInt(pos++, entity.getForumId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 3
            ps.setString(pos++, entity.getTopicName());
    
            // 4
            ps.setString(pos++, entity.getTopicDesc());
    
            // 5
            if (entity.getAttachId() != null) {
                ps.setInt(pos++, entity.getAttachId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 6
            if (entity.getCreatorId() != null) {
                ps.setInt(pos++, entity.getCreatorId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 7
            ps.setTimestamp(pos++, entity.getCreateTime() != null ? new java.sql.Timestamp(entity.getCreateTime().getTime()) : null);
    
            // The eighth placeholder is the where-clause key, bound after the seven set values.
            // For example, topicId 42 fills both position 1 and position 8.
            if (entity.getTopicId() != null) {
                ps.setInt(pos++, entity.getTopicId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            ps.execute();
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            closeDb(null, ps, con);
        }
    }

    /**
     * A null topicId is bound as NULL. In SQL, "TOPIC_ID = NULL" is never true, so that call
     * deletes nothing.
     */
    public static void delete(Integer topicId) {
    
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("delete from EBAO_BBS_TOPIC");
        buf.append(" where 1 = 1");
        buf.append("   and TOPIC_ID = ?");
    
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
    
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
    
            // 1
            if (topicId != null) {
                ps.setInt(pos++, topicId.intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            ps.execute();
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            closeDb(null, ps, con);
        }
    }

    /**
     * Returns the first matching row converted by fillEntity. It returns null when nothing
     * matches, including when topicId is null, and ignores any further rows.
     */
    public static EbaoBbsTopic load(Integer topicId) {
    
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("select * from EBAO_BBS_TOPIC ");
        buf.append(" where 1=1 ");
        buf.append("   and TOPIC_ID = ?");
    
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
    
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
    
            // 1
            if (topicId != null) {
                ps.setInt(pos++, topicId.intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            rs = ps.executeQuery();
    
            if (rs.next()) {
                return fillEntity(rs);
            } else {
                return null;
            }
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            // The return value inside try is computed before this block closes rs, so fillEntity
            // reads the row while it is still open.
            closeDb(rs, ps, con);
        }
    } // end load

    /**
     * Runs the same query as load but collects every matching row in cursor order. When nothing
     * matches it returns an empty ArrayList, not null.
     */
    public static List findByTopicId(Integer topicId) {
    
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("select * from EBAO_BBS_TOPIC ");
        buf.append(" where 1=1 ");
        buf.append("   and TOPIC_ID = ?");
    
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
    
        try {
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            int pos = 1;
    
            // 1
            if (topicId != null) {
                ps.setInt(pos++, topicId.intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            if (logger.isDebugEnabled()) {
                logger.debug("findByTopicId start:" + topicId);
            }
            rs = ps.executeQuery();
    
            List list = new ArrayList();
            while (rs.next()) {
                EbaoBbsTopic entity = fillEntity(rs);
                list.add(entity);
            }
    
            if (logger.isDebugEnabled()) {
                logger.debug("found:" + list.size());
            }
    
            return list;
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            closeDb(rs, ps, con);
        }
    }

    /**
     * Closes in reverse order of opening: result set, then statement, then connection, skipping
     * nulls. A SQLException while closing is rethrown as RTException from inside the callers'
     * finally blocks.
     */
    private static void closeDb(ResultSet rs, Statement ps, Connection con) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            throw new RTException(e);
        }
    }
}
