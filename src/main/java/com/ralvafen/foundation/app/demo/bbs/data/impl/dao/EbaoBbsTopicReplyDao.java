/*
 * Maps rows of the EBAO_BBS_TOPIC_REPLY table, keyed by REPLY_ID and carrying a TOPIC_ID column,
 * to EbaoBbsTopicReply objects and back with plain JDBC. Class loading fills static
 * property-to-column and property-to-type-name maps, which the protected getters hand to
 * CriteriaDao, while fillObject and every reading method turn rows into entities through
 * fillEntity. Each static write or read method builds its SQL, gets its own connection from a new
 * DBean, binds values in column order, and releases resources through closeDb in a finally block.
 * They rethrow SQLException and ClassNotFoundException as RTException.
 */
package com.ralvafen.foundation.app.demo.bbs.data.impl.dao;

import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopicReply;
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

public class EbaoBbsTopicReplyDao extends CriteriaDao{
	
    /**
     * Logging happens only when debug is enabled: the SQL text, plus the start and row count of
     * the finder.
     */
    private static Log logger = Log.getLogger(EbaoBbsTopicReplyDao.class);

    private static String table;

    /**
     * Property name to column name, e.g. "replyDesc" to "REPLY_DESC"; static, so one copy is
     * shared by all instances.
     */
    private static HashMap columns = new HashMap();

    /**
     * Property name to Java type name as text. "createTime" is listed as java.util.Date although
     * the row is read with getTimestamp.
     */
    private static HashMap columnTypes = new HashMap();

    /**
     * EBAO_BBS_TOPIC_REPLY
     */
    static {
    
        // Entries here must stay in step with the column lists hand-written in fillEntity, insert
        // and update.
        table = "EBAO_BBS_TOPIC_REPLY";
    
        // 1
        columns.put("replyId", "REPLY_ID");
        columnTypes.put("replyId", "java.lang.Integer");
    
        // 2
        columns.put("topicId", "TOPIC_ID");
        columnTypes.put("topicId", "java.lang.Integer");
    
        // 3
        columns.put("replyDesc", "REPLY_DESC");
        columnTypes.put("replyDesc", "java.lang.String");
    
        // 4
        columns.put("attachId", "ATTACH_ID");
        columnTypes.put("attachId", "java.lang.Integer");
    
        // 5
        columns.put("creatorId", "CREATOR_ID");
        columnTypes.put("creatorId", "java.lang.Integer");
    
        // 6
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
     * Delegates to fillEntity so inherited row conversion and the static methods give the same
     * EbaoBbsTopicReply.
     */
    protected Object fillObject(ResultSet rs) throws SQLException {
        return fillEntity(rs);
    }

    /**
     * Converts the row the cursor currently sits on, without moving or closing rs. SQLException
     * passes straight to the caller.
     */
    public static EbaoBbsTopicReply fillEntity(ResultSet rs) throws SQLException {
    
        EbaoBbsTopicReply entity = new EbaoBbsTopicReply();
    
        // 1 java.lang.Integer
        entity.setReplyId(new Integer(rs.getInt("REPLY_ID")));
        // rs.getInt yields 0 for NULL, so wasNull is tested right after the read, before any other
        // column, to store null instead of 0.
        if (rs.wasNull()) {
            entity.setReplyId(null);
        }
    
        // 2 java.lang.Integer
        entity.setTopicId(new Integer(rs.getInt("TOPIC_ID")));
        if (rs.wasNull()) {
            entity.setTopicId(null);
        }
    
        // 3 java.lang.String
        entity.setReplyDesc(rs.getString("REPLY_DESC"));
    
        // 4 java.lang.Integer
        entity.setAttachId(new Integer(rs.getInt("ATTACH_ID")));
        if (rs.wasNull()) {
            entity.setAttachId(null);
        }
    
        // 5 java.lang.Integer
        entity.setCreatorId(new Integer(rs.getInt("CREATOR_ID")));
        if (rs.wasNull()) {
            entity.setCreatorId(null);
        }
    
        // 6 java.util.Date
        entity.setCreateTime(rs.getTimestamp("CREATE_TIME"));
    
        // REPLY_DESC was read with getString, which is already null for NULL, so only the Integer
        // columns need the wasNull step.
        return entity;
    }

    /**
     * Inserts all six columns with the caller-supplied REPLY_ID. It returns entity.getReplyId()
     * unchanged, which is null when no id was set, as no generated key is read back.
     */
    public static Integer insert(EbaoBbsTopicReply entity) {
    
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("insert into EBAO_BBS_TOPIC_REPLY(");
        buf.append("REPLY_ID");
        buf.append(",TOPIC_ID");
        buf.append(",REPLY_DESC");
        buf.append(",ATTACH_ID");
        buf.append(",CREATOR_ID");
        buf.append(",CREATE_TIME");
        buf.append(")");
    
        buf.append(" values(");
        // Must match the six columns appended above. The loop produces "?,?,?,?,?,?", adding a
        // comma before every mark but the first.
        final int dbFieldTypeCount = 6;
        for (int i = 0; i < dbFieldTypeCount; i++) {
            buf.append(i == 0 ? "?" : ",?");
        }
        buf.append(")");
    
        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
    
        try {
            // One DBean and connection per call. connect or getConnection are the only calls here
            // that can raise the ClassNotFoundException handled below.
            DBean db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            ps = con.prepareStatement(buf.toString());
            // Starts at the first JDBC placeholder. Each if/else advances it once, so the binding
            // order must match the column order in the SQL.
            int pos = 1;
    
            // 1
            if (entity.getReplyId() != null) {
                ps.setInt(pos++, entity.getReplyId().intValue());
            } else {
                // setNull with NUMERIC keeps a missing Integer from being unboxed, which would
                // throw NullPointerException.
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 2
            if (entity.getTopicId() != null) {
                ps.setInt(pos++, entity.getTopicId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 3
            ps.setString(pos++, entity.getReplyDesc());
    
            // 4
            if (entity.getAttachId() != null) {
                ps.setInt(pos++, entity.getAttachId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 5
            if (entity.getCreatorId() != null) {
                ps.setInt(pos++, entity.getCreatorId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 6
            ps.setTimestamp(pos++, entity.getCreateTime() != null ? new java.sql.Timestamp(entity.getCreateTime().getTime()) : null);
    
            // CREATE_TIME was bound as a Timestamp built from getTime(), or as null for a missing
            // date. The result of execute is discarded, so a failure shows only as a wrapped
            // SQLException.
            ps.execute();
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            // Passes null for the result set, which insert never opens, and closes statement and
            // connection even when binding or execution failed.
            closeDb(null, ps, con);
        }
    
        return entity.getReplyId();
    }

    /**
     * Rewrites all six columns of the row matched by REPLY_ID, setting REPLY_ID to the same value.
     * A null field clears that column. If no row matches, the statement changes nothing and raises
     * no error.
     */
    public static void update(EbaoBbsTopicReply entity) {
    
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("update EBAO_BBS_TOPIC_REPLY set ");
        buf.append("REPLY_ID=?");
        buf.append(",TOPIC_ID=?");
        buf.append(",REPLY_DESC=?");
        buf.append(",ATTACH_ID=?");
        buf.append(",CREATOR_ID=?");
        buf.append(",CREATE_TIME=?");
        // "where 1 = 1" gives the key condition a uniform leading "and".
        buf.append(" where 1 = 1");
        buf.append("   and REPLY_ID = ?");
    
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
            if (entity.getReplyId() != null) {
                ps.setInt(pos++, entity.getReplyId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 2
            if (entity.getTopicId() != null) {
                ps.setInt(pos++, entity.getTopicId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 3
            ps.setString(pos++, entity.getReplyDesc());
    
            // 4
            if (entity.getAttachId() != null) {
                ps.setInt(pos++, entity.getAttachId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 5
            if (entity.getCreatorId() != null) {
                ps.setInt(pos++, entity.getCreatorId().intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            // 6
            ps.setTimestamp(pos++, entity.getCreateTime() != null ? new java.sql.Timestamp(entity.getCreateTime().getTime()) : null);
    
            // Binds the where-clause key at position 7, after the six set values. For example,
            // replyId 5 is bound at positions 1 and 7.
            if (entity.getReplyId() != null) {
                ps.setInt(pos++, entity.getReplyId().intValue());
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
     * A null replyId binds NULL, and "REPLY_ID = NULL" matches no row in SQL, so nothing is
     * removed.
     */
    public static void delete(Integer replyId) {
    
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("delete from EBAO_BBS_TOPIC_REPLY");
        buf.append(" where 1 = 1");
        buf.append("   and REPLY_ID = ?");
    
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
            if (replyId != null) {
                ps.setInt(pos++, replyId.intValue());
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
     * Gives the first matching reply, or null when none exists or replyId is null. Any further
     * rows are ignored.
     */
    public static EbaoBbsTopicReply load(Integer replyId) {
    
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("select * from EBAO_BBS_TOPIC_REPLY ");
        buf.append(" where 1=1 ");
        buf.append("   and REPLY_ID = ?");
    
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
            if (replyId != null) {
                ps.setInt(pos++, replyId.intValue());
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
            // Runs after the return value has been built, so the row was read before rs is closed.
            closeDb(rs, ps, con);
        }
    } // end load

    /**
     * Runs the same lookup as load but returns every matching row as a list, which is empty rather
     * than null when nothing matches.
     */
    public static List findByReplyId(Integer replyId) {
    
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buf = new StringBuffer();
    
        buf.append("select * from EBAO_BBS_TOPIC_REPLY ");
        buf.append(" where 1=1 ");
        buf.append("   and REPLY_ID = ?");
    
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
            if (replyId != null) {
                ps.setInt(pos++, replyId.intValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
    
            if (logger.isDebugEnabled()) {
                logger.debug("findByReplyId start:" + replyId);
            }
            rs = ps.executeQuery();
    
            List list = new ArrayList();
            while (rs.next()) {
                EbaoBbsTopicReply entity = fillEntity(rs);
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
     * Closes result set, statement, then connection, skipping nulls. A SQLException while closing
     * becomes an RTException thrown from the caller's finally block.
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
