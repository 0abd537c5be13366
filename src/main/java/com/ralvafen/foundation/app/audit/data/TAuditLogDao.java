/*
 * Reads and writes audit rows through plain JDBC, and supplies the table name, property-to-column
 * map and property-to-type map that its CriteriaDao base uses for criteria queries. The static
 * maps are filled once when the class loads, keyed by the bean's property-name constants. insert,
 * update, delete and load each build their SQL text, open a fresh DBean connection, bind
 * parameters strictly in column order, run the statement and close everything in finally, wrapping
 * SQLException and ClassNotFoundException in RTException. load and the base class's fillObject
 * both build beans through fillEntity, which reads ORGAN_ID as text or as a number depending on
 * CheckTableFieldDiff; insert and update consult the same flag when binding it.
 */
package com.ralvafen.foundation.app.audit.data;

import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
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
 * Dao for table: T_AUDIT_LOG
 *
 */
public class TAuditLogDao extends CriteriaDao {
    private static Log logger = Log.getLogger(TAuditLogDao.class);

    private static String table = "T_AUDIT_LOG";

    /**
     * Property name to column name, read by the base class through getColumns; organCode has no
     * entry here.
     */
    private static HashMap columns = new HashMap();

    /**
     * Property name to Java type name as a string, parallel to columns and read through
     * getColumnTypes.
     */
    private static HashMap columnTypes = new HashMap();

    static {
        // columns
        columns.put(TAuditLog.LOGID, "LOG_ID");
        columnTypes.put(TAuditLog.LOGID, "java.lang.Long");
        
        columns.put(TAuditLog.TRANSACTIONTYPE, "TRANSACTION_TYPE");
        columnTypes.put(TAuditLog.TRANSACTIONTYPE, "java.lang.Long");
        
        columns.put(TAuditLog.OBJECTTYPE, "OBJECT_TYPE");
        columnTypes.put(TAuditLog.OBJECTTYPE, "java.lang.Long");
        
        columns.put(TAuditLog.OBJECTID, "OBJECT_ID");
        columnTypes.put(TAuditLog.OBJECTID, "java.lang.Long");
        
        columns.put(TAuditLog.OBJECTCODE, "OBJECT_CODE");
        columnTypes.put(TAuditLog.OBJECTCODE, "java.lang.String");
        
        columns.put(TAuditLog.CLIENTIP, "CLIENT_IP");
        columnTypes.put(TAuditLog.CLIENTIP, "java.lang.String");
        
        columns.put(TAuditLog.OPERATORID, "OPERATOR_ID");
        columnTypes.put(TAuditLog.OPERATORID, "java.lang.Long");
        
        columns.put(TAuditLog.OPERATORNAME, "OPERATOR_NAME");
        columnTypes.put(TAuditLog.OPERATORNAME, "java.lang.String");
        
        columns.put(TAuditLog.ORGANID, "ORGAN_ID");
        columnTypes.put(TAuditLog.ORGANID, "java.lang.Long");
        
        columns.put(TAuditLog.SYSTEMTIME, "SYSTEM_TIME");
        columnTypes.put(TAuditLog.SYSTEMTIME, "java.util.Date");
        
        columns.put(TAuditLog.LOCALTIME, "LOCAL_TIME");
        columnTypes.put(TAuditLog.LOCALTIME, "java.util.Date");
        
        columns.put(TAuditLog.TRANSACTIONINFO, "TRANSACTION_INFO");
        columnTypes.put(TAuditLog.TRANSACTIONINFO, "java.lang.String");
        
        columns.put(TAuditLog.DBUSER, "DB_USER");
        columnTypes.put(TAuditLog.DBUSER, "java.lang.String");
        
        columns.put(TAuditLog.DBCLIENTMACHINE, "DB_CLIENT_MACHINE");
        columnTypes.put(TAuditLog.DBCLIENTMACHINE, "java.lang.String");
        
        columns.put(TAuditLog.DBCLIENTUSER, "DB_CLIENT_USER");
        columnTypes.put(TAuditLog.DBCLIENTUSER, "java.lang.String");
        
        columns.put(TAuditLog.CLIENTAPPLICATION, "CLIENT_APPLICATION");
        columnTypes.put(TAuditLog.CLIENTAPPLICATION, "java.lang.String");
    }

    /**
     * These three overrides hand the static table name and maps to CriteriaDao, so every instance
     * shares the same maps.
     */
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
     * Lets the base class turn each result row into a TAuditLog by delegating to the static
     * fillEntity.
     */
    protected Object fillObject(ResultSet rs) throws SQLException {
        return fillEntity(rs);
    }

    /**
     * Builds a bean from the current row by column label, so the caller must already have moved
     * the cursor onto a row. A column missing from the result set raises SQLException, so the
     * query has to select all of these columns, as load does with select *.
     */
    public static TAuditLog fillEntity(ResultSet rs) throws SQLException {
        TAuditLog entity = new TAuditLog();
        // getLong returns 0 for SQL NULL, so wasNull is checked right after each numeric read to
        // turn that 0 back into null; a NULL LOG_ID first sets 0L and then null. The check must
        // follow its own read, because wasNull reports only the most recently read column.
        entity.setLogId(new Long(rs.getLong("LOG_ID")));
        if (rs.wasNull()) {
            entity.setLogId(null);
        }

        entity.setTransactionType(new Long(rs.getLong("TRANSACTION_TYPE")));
        if (rs.wasNull()) {
            entity.setTransactionType(null);
        }

        entity.setObjectType(new Long(rs.getLong("OBJECT_TYPE")));
        if (rs.wasNull()) {
            entity.setObjectType(null);
        }

        entity.setObjectId(new Long(rs.getLong("OBJECT_ID")));
        if (rs.wasNull()) {
            entity.setObjectId(null);
        }

        // getString and getTimestamp already return null for SQL NULL, so these reads need no
        // wasNull check.
        entity.setObjectCode(rs.getString("OBJECT_CODE"));

        entity.setClientIp(rs.getString("CLIENT_IP"));

        entity.setOperatorId(new Long(rs.getLong("OPERATOR_ID")));
        if (rs.wasNull()) {
            entity.setOperatorId(null);
        }

        entity.setOperatorName(rs.getString("OPERATOR_NAME"));

        // The flag picks how ORGAN_ID is read: as text, or as a number converted to its decimal
        // string, so 1024 becomes "1024".
        if (CheckTableFieldDiff.isOrganIdVarcharType()) {
            entity.setOrganId(rs.getString("ORGAN_ID"));
        } else {
            // On NULL this branch first stores "0", which the wasNull check below replaces with
            // null.
            entity.setOrganId(new Long(rs.getLong("ORGAN_ID")).toString());
        }

        // One check serves both branches because ORGAN_ID is the last column read in either of
        // them.
        if (rs.wasNull()) {
            entity.setOrganId(null);
        }

        // java.sql.Timestamp extends java.util.Date, so it can be stored in the Date field as is.
        entity.setSystemTime(rs.getTimestamp("SYSTEM_TIME"));

        entity.setLocalTime(rs.getTimestamp("LOCAL_TIME"));

        entity.setTransactionInfo(rs.getString("TRANSACTION_INFO"));

        entity.setDbUser(rs.getString("DB_USER"));

        entity.setDbClientMachine(rs.getString("DB_CLIENT_MACHINE"));

        entity.setDbClientUser(rs.getString("DB_CLIENT_USER"));

        entity.setClientApplication(rs.getString("CLIENT_APPLICATION"));

        return entity;
    }

    /**
     * Writes every mapped column from the bean in one insert and hands back the bean's own logId;
     * no key is generated here, so any key must already be set. A new connection is opened and
     * closed on each call.
     */
    public static Long insert(TAuditLog entity) {

        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();

        // begin prepare insert buf
        buf.append("insert into T_AUDIT_LOG(");
        buf.append("LOG_ID");

        buf.append(",TRANSACTION_TYPE");

        buf.append(",OBJECT_TYPE");

        buf.append(",OBJECT_ID");

        buf.append(",OBJECT_CODE");

        buf.append(",CLIENT_IP");

        buf.append(",OPERATOR_ID");

        buf.append(",OPERATOR_NAME");

        buf.append(",ORGAN_ID");

        buf.append(",SYSTEM_TIME");

        buf.append(",LOCAL_TIME");

        buf.append(",TRANSACTION_INFO");

        buf.append(",DB_USER");

        buf.append(",DB_CLIENT_MACHINE");

        buf.append(",DB_CLIENT_USER");

        buf.append(",CLIENT_APPLICATION");

        buf.append(")");
        buf.append(" values(");
        // 16 placeholders, one per column listed above; the count, the column list and the bind
        // sequence below must change together, or execution fails or values land in the wrong
        // columns.
        for (int i = 0; i < 16; i++)
            buf.append((i == 0) ? "?" : ",?");

        buf.append(")");

        if (logger.isDebugEnabled())
            logger.debug(buf.toString());
        // end prepare insert buf


        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());

            // pos advances exactly once per bind whichever branch runs, so each value reaches the
            // placeholder in its column's place.
            int pos = 1;
            // entity.getLogId()
            if (entity.getLogId() != null) {
                ps.setLong(pos++, entity.getLogId().longValue());
            } else {
                // A null wrapper is bound as a typed SQL NULL, since calling longValue on it would
                // throw NullPointerException.
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("logId:" + entity.getLogId());
            }

            // entity.getTransactionType()
            if (entity.getTransactionType() != null) {
                ps.setLong(pos++, entity.getTransactionType().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("transactionType:" + entity.getTransactionType());
            }

            // entity.getObjectType()
            if (entity.getObjectType() != null) {
                ps.setLong(pos++, entity.getObjectType().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("objectType:" + entity.getObjectType());
            }

            // entity.getObjectId()
            if (entity.getObjectId() != null) {
                ps.setLong(pos++, entity.getObjectId().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("objectId:" + entity.getObjectId());
            }

            // entity.getObjectCode()
            ps.setString(pos++, entity.getObjectCode());
            if (logger.isDebugEnabled()) {
                logger.debug("objectCode:" + entity.getObjectCode());
            }

            // entity.getClientIp()
            ps.setString(pos++, entity.getClientIp());
            if (logger.isDebugEnabled()) {
                logger.debug("clientIp:" + entity.getClientIp());
            }

            // entity.getOperatorId()
            if (entity.getOperatorId() != null) {
                ps.setLong(pos++, entity.getOperatorId().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("operatorId:" + entity.getOperatorId());
            }

            // entity.getOperatorName()
            ps.setString(pos++, entity.getOperatorName());
            if (logger.isDebugEnabled()) {
                logger.debug("operatorName:" + entity.getOperatorName());
            }

            // The organ-id column type is chosen at runtime; in the numeric branch the String
            // field is parsed with new Long, so text like "A12" throws NumberFormatException,
            // which neither catch clause handles, so it reaches the caller after finally has
            // closed the statement.
            if (CheckTableFieldDiff.isOrganIdVarcharType()) {
                // entity.getOrganId()
                if (entity.getOrganId() != null) {
                    ps.setString(pos++, entity.getOrganId());
                } else {
                    ps.setNull(pos++, Types.VARCHAR);
                }
            } else {
                // entity.getOrganId()
                if (entity.getOrganId() != null) {
                    ps.setLong(pos++, new Long(entity.getOrganId()).longValue());
                } else {
                    ps.setNull(pos++, Types.NUMERIC);
                }
            }

            if (logger.isDebugEnabled()) {
                logger.debug("organId:" + entity.getOrganId());
            }

            // entity.getSystemTime()
            ps.setTimestamp(pos++,
                            entity.getSystemTime() != null
                                ? new Timestamp(entity.getSystemTime().getTime())
                                : null);
            if (logger.isDebugEnabled()) {
                logger.debug("systemTime:" + entity.getSystemTime());
            }

            // entity.getLocalTime()
            ps.setTimestamp(pos++,
                            entity.getLocalTime() != null
                                ? new Timestamp(entity.getLocalTime().getTime())
                                : null);
            if (logger.isDebugEnabled()) {
                logger.debug("localTime:" + entity.getLocalTime());
            }

            // entity.getTransactionInfo()
            ps.setString(pos++, entity.getTransactionInfo());
            if (logger.isDebugEnabled()) {
                logger.debug("transactionInfo:" + entity.getTransactionInfo());
            }

            // entity.getDbUser()
            ps.setString(pos++, entity.getDbUser());
            if (logger.isDebugEnabled()) {
                logger.debug("dbUser:" + entity.getDbUser());
            }

            // entity.getDbClientMachine()
            ps.setString(pos++, entity.getDbClientMachine());
            if (logger.isDebugEnabled()) {
                logger.debug("dbClientMachine:" + entity.getDbClientMachine());
            }

            // entity.getDbClientUser()
            ps.setString(pos++, entity.getDbClientUser());
            if (logger.isDebugEnabled()) {
                logger.debug("dbClientUser:" + entity.getDbClientUser());
            }

            // entity.getClientApplication()
            ps.setString(pos++, entity.getClientApplication());
            if (logger.isDebugEnabled()) {
                logger.debug("clientApplication:" + entity.getClientApplication());
            }
            // organCode is only logged: it has no column in the statement, so its value is never
            // stored.
            if (logger.isDebugEnabled()) {
                logger.debug("organCode:" + entity.getOrganCode());
            }

            ps.execute();
        } catch (SQLException e) {
            // insert declares no throws clause, so RTException must be unchecked; the original
            // exception is passed to it as its argument.
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            // Runs on success and on failure; null stands for the result set because insert opens
            // none.
            DBean.closeAll(null, ps, db);
        }
        // Returns the key the caller placed on the bean, or null if none was set, since nothing is
        // read back from the database.
        return entity.getLogId();
    }

    /**
     * Overwrites every non-key column of the row whose LOG_ID equals the bean's logId; a field
     * left null in the bean becomes NULL in the row, so a partly filled bean erases the other
     * stored values.
     */
    public static void update(TAuditLog entity) {

        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();

        // begin prepare update buf
        buf.append("update T_AUDIT_LOG set ");

        buf.append("TRANSACTION_TYPE=?");

        buf.append(",OBJECT_TYPE=?");

        buf.append(",OBJECT_ID=?");

        buf.append(",OBJECT_CODE=?");

        buf.append(",CLIENT_IP=?");

        buf.append(",OPERATOR_ID=?");

        buf.append(",OPERATOR_NAME=?");

        buf.append(",ORGAN_ID=?");

        buf.append(",SYSTEM_TIME=?");

        buf.append(",LOCAL_TIME=?");

        buf.append(",TRANSACTION_INFO=?");

        buf.append(",DB_USER=?");

        buf.append(",DB_CLIENT_MACHINE=?");

        buf.append(",DB_CLIENT_USER=?");

        buf.append(",CLIENT_APPLICATION=?");

        // where 1 = 1 lets each condition start with and; LOG_ID is the only condition, so the key
        // is bound last, after the fifteen set values.
        buf.append(" where 1 = 1");

        buf.append("   and LOG_ID = ?");

        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        // end prepare update buf

        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());

            int pos = 1;
            // entity.getTransactionType()
            if (entity.getTransactionType() != null) {
                ps.setLong(pos++, entity.getTransactionType().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }

            // entity.getObjectType()
            if (entity.getObjectType() != null) {
                ps.setLong(pos++, entity.getObjectType().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }

            // entity.getObjectId()
            if (entity.getObjectId() != null) {
                ps.setLong(pos++, entity.getObjectId().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }

            // entity.getObjectCode()
            ps.setString(pos++, entity.getObjectCode());

            // entity.getClientIp()
            ps.setString(pos++, entity.getClientIp());

            // entity.getOperatorId()
            if (entity.getOperatorId() != null) {
                ps.setLong(pos++, entity.getOperatorId().longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }

            // entity.getOperatorName()
            ps.setString(pos++, entity.getOperatorName());

            if (CheckTableFieldDiff.isOrganIdVarcharType()) {
                // entity.getOrganId()
                if (entity.getOrganId() != null) {
                    ps.setString(pos++, entity.getOrganId());
                } else {
                    ps.setNull(pos++, Types.VARCHAR);
                }
            } else {
                // entity.getOrganId()
                if (entity.getOrganId() != null) {
                    ps.setLong(pos++, new Long(entity.getOrganId()).longValue());
                } else {
                    ps.setNull(pos++, Types.NUMERIC);
                }
            }

            // entity.getSystemTime()
            ps.setTimestamp(pos++,
                            entity.getSystemTime() != null
                                ? new Timestamp(entity.getSystemTime().getTime())
                                : null);

            // entity.getLocalTime()
            ps.setTimestamp(pos++,
                            entity.getLocalTime() != null
                                ? new Timestamp(entity.getLocalTime().getTime())
                                : null);

            // entity.getTransactionInfo()
            ps.setString(pos++, entity.getTransactionInfo());

            // entity.getDbUser()
            ps.setString(pos++, entity.getDbUser());

            // entity.getDbClientMachine()
            ps.setString(pos++, entity.getDbClientMachine());

            // entity.getDbClientUser()
            ps.setString(pos++, entity.getDbClientUser());

            // entity.getClientApplication()
            ps.setString(pos++, entity.getClientApplication());

            // entity.getLogId()
            if (entity.getLogId() != null) {
                ps.setLong(pos++, entity.getLogId().longValue());
            } else {
                // A null key binds NULL, and LOG_ID = NULL is never true in SQL, so the statement
                // then changes no rows and raises no error.
                ps.setNull(pos++, Types.NUMERIC);
            }

            // The count of affected rows is not checked, so updating a key with no row passes
            // silently.
            ps.execute();
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(null, ps, db);
        }
    }

    /**
     * Deletes the row with the given key; a key that matches no row, or a null key, deletes
     * nothing and raises no error.
     */
    public static void delete(Long logId) {

        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        StringBuffer buf = new StringBuffer();

        // begin prepare delete buf
        buf.append("delete from T_AUDIT_LOG");
        buf.append(" where 1 = 1");
        buf.append("   and LOG_ID = ?");

        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }

        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());

            int pos = 1;
            // logId
            if (logId != null) {
                ps.setLong(pos++, logId.longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }

            ps.execute();
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            DBean.closeAll(null, ps, db);
        }
    }

    /**
     * Fetches one row by key using select * so fillEntity finds every column it reads; returns
     * null when no row matches, which includes a null logId.
     */
    public static TAuditLog load(Long logId) {
        logger.error("aaaaa");
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buf = new StringBuffer();

        // begin prepare load/select buf
        buf.append("select ");
        buf.append("* ");
        buf.append("from T_AUDIT_LOG ");
        buf.append(" where 1=1 ");
        buf.append("   and LOG_ID = ?");

        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }
        // end prepare load/select buf

        try {
            db.connect();
            Connection con = db.getConnection();
            ps = con.prepareStatement(buf.toString());

            int pos = 1;
            // logId
            if (logId != null) {
                ps.setLong(pos++, logId.longValue());
            } else {
                ps.setNull(pos++, Types.NUMERIC);
            }

            rs = ps.executeQuery();

            TAuditLog entity = null;

            // Only the first row is read; with LOG_ID matched by equality, a second row would
            // exist only if keys were duplicated.
            if (rs.next()) {
                entity = fillEntity(rs);
            }
            return entity;
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            // Also closes the result set, which happens after the return value has already been
            // built from it.
            DBean.closeAll(rs, ps, db);
        }
    }
}
