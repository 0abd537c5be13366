/*
 * Maps TTabMtHistory onto the T_TAB_MT_HISTORY table using plain JDBC. Static maps pair each
 * entity property name with its column name and its Java type, and the get methods hand these maps
 * to the CriteriaDao base. fillEntity turns the current ResultSet row into an entity. insert,
 * update, delete and load each follow the same steps: create a DBean, build the SQL text, connect,
 * bind parameters in a fixed order and execute, then close everything through DBean.closeAll in
 * finally. SQLException and ClassNotFoundException are wrapped in RTException, so these methods
 * declare no checked exceptions.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.data.impl.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.data.TTabMtHistory;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.CriteriaDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;

/**
 *<p>Title: TTabMtHistoryDao</p>
 */
public class TTabMtHistoryDao  extends CriteriaDao {
	/** 记录日志类 */
    private static Log logger = Log
            .getLogger(TTabMtHistoryDao.class);

    /** 表名 */
    private static String table = "T_TAB_MT_HISTORY";

    /** 表中字段的对应关系mapping */
    private static HashMap columns = new HashMap();

    /** 表中字段的类型mapping */
    private static HashMap columnTypes = new HashMap();

    /**
     * Keys are the entity's property names, the same strings as the constants in TTabMtHistory.
     * Values are the column names in one map and the Java type names in the other, so a new field
     * needs an entry in both maps as well as in fillEntity and in the SQL below.
     */
    static
    {
        /* historyId */
        columns.put("historyId", "HISTORY_ID");
        columnTypes.put("historyId", "java.lang.Long");

        /* tableId */
        columns.put("tableId", "TABLE_ID");
        columnTypes.put("tableId", "java.lang.Long");

        /* operatorId */
        columns.put("operatorId", "OPERATOR_ID");
        columnTypes.put("operatorId", "java.lang.Long");

        /* operate */
        columns.put("operate", "OPERATE");
        columnTypes.put("operate", "java.lang.String");

        /* operateDate */
        columns.put("operateDate", "OPERATE_DATE");
        columnTypes.put("operateDate", "java.util.Date");
        
        /* recordCode */
        columns.put("recordCode", "RECORD_CODE");
        columnTypes.put("recordCode", "java.lang.String");
    }

    public TTabMtHistoryDao()
    {
    }

    /**
     * @return String
     */
    protected String getTable()
    {
        // Returns the shared static value, so every DAO instance reports the same table.
        return table;
    }

    /**
     * @return HashMap
     */
    protected HashMap getColumns()
    {
        // Returns the static map itself, not a copy, so any change to it is seen by every
        // instance.
        return columns;
    }

    /**
     * @return HashMap
     */
    protected HashMap getColumnTypes()
    {
        // The same shared-map rule as getColumns applies here.
        return columnTypes;
    }

    /**
     * @param resultSet ResultSet
     * @throws SQLException
     * @return Object
     */
    protected Object fillObject(ResultSet resultSet) throws SQLException
    {
        // Overrides the base class's row hook by delegating to fillEntity, so rows built through
        // this DAO come back as TTabMtHistory.
        return fillEntity(resultSet);
    }

    /**
     * @param rs ResultSet
     * @return TTabMtHistory
     * @throws SQLException
     */
    public static TTabMtHistory fillEntity(java.sql.ResultSet rs)
            throws java.sql.SQLException
    {
        // Reads the row the cursor is already on; this method never calls rs.next().
        TTabMtHistory entity = new TTabMtHistory();

        /* historyId */
        entity.setHistoryId(new Long(rs.getLong("HISTORY_ID")));
        // getLong returns 0 for SQL NULL, so wasNull must be checked right after each read. For
        // example, a NULL HISTORY_ID first gives Long 0, then wasNull is true and the field is
        // reset to null.
        if (rs.wasNull()) entity.setHistoryId(null);

        /* tableId */
        entity.setTableId(new Long(rs.getLong("TABLE_ID")));
        if (rs.wasNull()) entity.setTableId(null);

        /* operatorId */
        entity.setOperatorId(new Long(rs.getLong("OPERATOR_ID")));
        if (rs.wasNull()) entity.setOperatorId(null);

        /* operate */
        entity.setOperate(rs.getString("OPERATE"));

        /* operateDate */
        entity.setOperateDate(rs.getTimestamp("OPERATE_DATE"));
        
        /* recordCode */
        entity.setRecordCode(rs.getString("RECORD_CODE"));

        return entity;
    }

    /**
     * @param entity TTabMtHistory
     * @return Long
     */
    public static java.lang.Long insert(TTabMtHistory entity)
 {
        DBean db = new DBean(false, false);

        PreparedStatement ps = null;

        StringBuffer buf = new StringBuffer();
        buf.append("insert into " + table + "(");
        buf.append("HISTORY_ID");
        buf.append(",TABLE_ID");
        buf.append(",OPERATOR_ID");
        buf.append(",OPERATE");
        buf.append(",OPERATE_DATE");
        buf.append(",RECORD_CODE");
        buf.append(")");
        buf.append(" values(");

        // Appends one placeholder per column: i = 0 gives "?" and i = 1 to 5 give ",?", for
        // "?,?,?,?,?,?". The count of 6 must match the column list above.
        for (int i = 0; i < 6; i++)
        {
            buf.append(i == 0 ? "?" : ",?");
        }

        buf.append(")");

        if (logger.isDebugEnabled())
        {
            logger.debug(buf.toString());
        }

        try
        {
            db.connect();

            Connection con = db.getConnection();

            ps = con.prepareStatement(buf.toString());

            // JDBC parameters start at 1, and pos rises by one with each bind. The binds must
            // therefore follow the column order in the SQL: HISTORY_ID, TABLE_ID, OPERATOR_ID,
            // OPERATE, OPERATE_DATE, RECORD_CODE.
            int pos = 1;

            if (entity.getHistoryId() != null)
            {
                ps.setLong(pos++, entity.getHistoryId().longValue());
            }
            else
            {
                // A null Long cannot be unboxed for setLong, so it is bound as SQL NULL of type
                // NUMERIC.
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled())
            {
                logger
                        .debug("historyId:" + entity.getHistoryId());
            }
            if (entity.getTableId() != null)
            {
                ps.setLong(pos++, entity.getTableId().longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled())
            {
                logger
                        .debug("tableId:" + entity.getTableId());
            }
            if (entity.getOperatorId() != null)
            {
                ps.setLong(pos++, entity.getOperatorId().longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled())
            {
                logger
                        .debug("operatorId:" + entity.getOperatorId());
            }
            // A null string is passed straight to setString, which binds SQL NULL.
            ps.setString(pos++, entity.getOperate());
            if (logger.isDebugEnabled())
            {
                logger.debug("operate:" + entity.getOperate());
            }

            // The Date is converted to a Timestamp from its millisecond value, so the time of day
            // is kept; a null date binds NULL.
            ps
                    .setTimestamp(
                            pos++,
                            entity.getOperateDate() != null ? new Timestamp(
                                    entity.getOperateDate().getTime()) : null);
            if (logger.isDebugEnabled())
            {
                logger.debug("operateDate:" + entity.getOperateDate());
            }
            
            ps
            .setString(pos++, entity.getRecordCode());
	        if (logger.isDebugEnabled())
	        {
	            logger.debug("recordCode:" + entity.getRecordCode());
	        }           

            // The row is only inserted here; nothing reads back a generated key.
            ps.execute();
        }
        catch (SQLException e)
        {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new RTException(e);
        }
        finally
        {
            // No ResultSet exists here, so null is passed for it; the statement and connection are
            // released whether the insert succeeded or threw.
            DBean.closeAll(null, ps, db);
        }

        // Returns the id the caller put on the entity, which is null if none was set.
        return entity.getHistoryId();
    }

    /**
     * @param entity TTabMtHistory
     */
    public static void update(TTabMtHistory entity)
 {
        DBean db = new DBean(false, false);

        PreparedStatement ps = null;

        StringBuffer buf = new StringBuffer();
        buf.append("update " + table + " set ");
        buf.append("TABLE_ID=?");
        buf.append(",OPERATOR_ID=?");
        buf.append(",OPERATE=?");
        buf.append(",OPERATE_DATE=?");
        buf.append(",RECORD_CODE=?");
        // "1 = 1" is always true, so the key condition can be joined with "and".
        buf.append(" where 1 = 1");
        buf.append("   and HISTORY_ID = ?");

        if (logger.isDebugEnabled())
        {
            logger.debug(buf.toString());
        }

        try
        {
            db.connect();

            Connection con = db.getConnection();

            ps = con.prepareStatement(buf.toString());

            int pos = 1;

            if (entity.getTableId() != null)
            {
                ps.setLong(pos++, entity.getTableId().longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (entity.getOperatorId() != null)
            {
                ps.setLong(pos++, entity.getOperatorId().longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }
            ps.setString(pos++, entity.getOperate());
            ps.setTimestamp(pos++, entity.getOperateDate() != null ? new Timestamp(
                    entity.getOperateDate().getTime()) : null);
            ps.setString(pos++, entity.getRecordCode());

            // The key is bound last because its placeholder comes after the five SET columns, in
            // position 6.
            if (entity.getHistoryId() != null)
            {
                ps.setLong(pos++, entity.getHistoryId().longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }

            // If no row has this key, the update changes nothing and raises no error. A null key
            // binds NULL, and "HISTORY_ID = NULL" is never true in SQL, so nothing matches.
            ps.execute();
        }
        catch (SQLException e)
        {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new RTException(e);
        }
        finally
        {
            DBean.closeAll(null, ps, db);
        }
    }

    /**
     * @param historyId Long
     */
    public static void delete(java.lang.Long historyId)
    {
        DBean db = new DBean(false, false);

        PreparedStatement ps = null;

        StringBuffer buf = new StringBuffer();
        buf.append("delete from " + table);
        buf.append(" where 1 = 1");
        buf.append("   and HISTORY_ID = ?");

        if (logger.isDebugEnabled())
        {
            logger.debug(buf.toString());
        }

        try
        {
            db.connect();

            Connection con = db.getConnection();

            ps = con.prepareStatement(buf.toString());

            int pos = 1;

            // As in update, a null id compares equal to no row, so the delete removes nothing.
            if (historyId != null)
            {
                ps.setLong(pos++, historyId.longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }

            ps.execute();
        }
        catch (SQLException e)
        {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new RTException(e);
        }
        finally
        {
            DBean.closeAll(null, ps, db);
        }
    }

    /**
     * @param historyId Long
     * @return TTabMtHistory
     */
    public static TTabMtHistory load(java.lang.Long historyId)
    {
        DBean db = new DBean(false, false);

        PreparedStatement ps = null;
        ResultSet rs = null;

        StringBuffer buf = new StringBuffer();
        // select * gives fillEntity every column it reads by name.
        buf.append("select * from " + table + " ");
        buf.append(" where 1=1 ");
        buf.append("   and HISTORY_ID = ?");

        if (logger.isDebugEnabled())
        {
            logger.debug(buf.toString());
        }

        try
        {
            db.connect();

            Connection con = db.getConnection();

            ps = con.prepareStatement(buf.toString());

            int pos = 1;

            if (historyId != null)
            {
                ps.setLong(pos++, historyId.longValue());
            }
            else
            {
                ps.setNull(pos++, Types.NUMERIC);
            }

            rs = ps.executeQuery();

            TTabMtHistory entity = null;

            // Only the first matching row is read; when there is no match, entity stays null.
            if (rs.next())
            {
                entity = fillEntity(rs);
            }

            // Returns null rather than throwing when the key has no row; the delegate turns that
            // null into ObjectNotFoundException.
            return entity;
        }
        catch (SQLException e)
        {
            throw new RTException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new RTException(e);
        }
        finally
        {
            // The ResultSet is closed along with the statement and the connection, even if filling
            // the entity threw.
            DBean.closeAll(rs, ps, db);
        }
    }
}
