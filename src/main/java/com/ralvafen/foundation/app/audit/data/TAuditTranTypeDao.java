/*
 * Maps TAuditTranType to the T_AUDIT_TRAN_TYPE table over plain JDBC. The static
 * property-to-column and property-to-type maps feed the CriteriaDao superclass through the
 * getters. The static insert, update, delete and load methods each build their SQL, open a DBean,
 * bind parameters in column order, wrap SQLException and ClassNotFoundException in RTException,
 * and close everything in finally. fillEntity is the single row mapper, shared by load, fillObject
 * and the delegate.
 */
package com.ralvafen.foundation.app.audit.data;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.CriteriaDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

public class TAuditTranTypeDao extends CriteriaDao
{
  private static Log logger = Log.getLogger(TAuditTranTypeDao.class);

  private static String table;

  /**
   * These maps are keyed by bean property name and give the column name and Java type name for
   * each property; CriteriaDao reads them through getColumns and getColumnTypes.
   */
  private static HashMap columns = new HashMap();

  private static HashMap columnTypes = new HashMap();

  static
  {
    table = "T_AUDIT_TRAN_TYPE";
    columns.put("transactionType", "TRANSACTION_TYPE");
    columnTypes.put("transactionType", "java.lang.Long");
    columns.put("warningLevel", "WARNING_LEVEL");
    columnTypes.put("warningLevel", "java.lang.Integer");
    columns.put("typeName", "TYPE_NAME");
    columnTypes.put("typeName", "java.lang.String");
    columns.put("enabled", "ENABLED");
    columnTypes.put("enabled", "java.lang.String");
    columns.put("canDisable", "CAN_DISABLE");
    columnTypes.put("canDisable", "java.lang.String");
    columns.put("subSystemId", "SUB_SYSTEM_ID");
    columnTypes.put("subSystemId", "java.lang.Integer");
  }

  protected String getTable()
  {
    return table;
  }

  protected HashMap getColumns()
  {
    return columns;
  }

  protected HashMap getColumnTypes()
  {
    return columnTypes;
  }

  /**
   * This row-mapping override defers to the static fillEntity, so load and criteria queries build
   * entities the same way.
   */
  protected Object fillObject(ResultSet rs) throws SQLException
  {
    return fillEntity(rs);
  }

  public static TAuditTranType fillEntity(ResultSet rs) throws SQLException
  {
    TAuditTranType entity = new TAuditTranType();
    // getLong returns 0 for SQL NULL, so wasNull is checked right after each numeric read: a NULL
    // key yields a null Long rather than 0L.
    entity.setTransactionType(new Long(rs.getLong("TRANSACTION_TYPE")));
    if (rs.wasNull())
      entity.setTransactionType(null);
    entity.setWarningLevel(new Integer(rs.getInt("WARNING_LEVEL")));
    if (rs.wasNull())
      entity.setWarningLevel(null);
    // String columns need no wasNull check because getString already returns null for SQL NULL.
    entity.setTypeName(rs.getString("TYPE_NAME"));
    entity.setEnabled(rs.getString("ENABLED"));
    entity.setCanDisable(rs.getString("CAN_DISABLE"));
    entity.setSubSystemId(new Integer(rs.getInt("SUB_SYSTEM_ID")));
    if (rs.wasNull())
      entity.setSubSystemId(null);
    return entity;
  }

  /**
   * Returns the key taken from the entity itself and reads no generated key back, so a null key in
   * the entity is inserted as NULL and returned as null.
   */
  public static Long insert(TAuditTranType entity)
  {
    DBean db = new DBean(false, false);
    PreparedStatement ps = null;
    int pos;
    StringBuffer buf = new StringBuffer();
    buf.append("insert into T_AUDIT_TRAN_TYPE(");
    buf.append("TRANSACTION_TYPE").append(",");
    buf.append("WARNING_LEVEL").append(",");
    buf.append("TYPE_NAME").append(",");
    buf.append("ENABLED").append(",");
    buf.append("CAN_DISABLE").append(",");
    buf.append("SUB_SYSTEM_ID");
    buf.append(")");
    buf.append(" values(");
    // Appends one placeholder per column, giving "?,?,?,?,?,?" for the six columns listed above;
    // the count must change with the column list.
    for (int i = 0; i < 6; i++)
    {
      buf.append((i == 0 ? "?" : ",?"));
    }
    buf.append(")");
    if (logger.isDebugEnabled())
      logger.debug(buf.toString());
    try
    {
      db.connect();
      Connection con = db.getConnection();
      ps = con.prepareStatement(buf.toString());
      pos = 1;
      // Parameters are bound in the same order as the column list. pos advances on both branches,
      // so a null value never shifts later values. Null numbers are bound as NUMERIC.
      if (entity.getTransactionType() != null)
        ps.setLong(pos++, entity.getTransactionType().longValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
      if (logger.isDebugEnabled())
        logger.debug("transactionType:" + entity.getTransactionType());
      if (entity.getWarningLevel() != null)
        ps.setInt(pos++, entity.getWarningLevel().intValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
      if (logger.isDebugEnabled())
        logger.debug("warningLevel:" + entity.getWarningLevel());
      // setString accepts null directly, so string fields need no branch.
      ps.setString(pos++, entity.getTypeName());
      if (logger.isDebugEnabled())
        logger.debug("typeName:" + entity.getTypeName());
      ps.setString(pos++, entity.getEnabled());
      if (logger.isDebugEnabled())
        logger.debug("enabled:" + entity.getEnabled());
      ps.setString(pos++, entity.getCanDisable());
      if (logger.isDebugEnabled())
        logger.debug("canDisable:" + entity.getCanDisable());
      if (entity.getSubSystemId() != null)
        ps.setInt(pos++, entity.getSubSystemId().intValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
      if (logger.isDebugEnabled())
        logger.debug("subSystemId:" + entity.getSubSystemId());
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
      // Runs on success and failure alike; the result set argument is null because insert reads no
      // result set.
      DBean.closeAll(null, ps, db);
    }
    return entity.getTransactionType();
  }

  public static void update(TAuditTranType entity)
  {
    DBean db = new DBean(false, false);
    PreparedStatement ps = null;
    int pos;
    StringBuffer buf = new StringBuffer();
    buf.append("update T_AUDIT_TRAN_TYPE set ");
    buf.append("WARNING_LEVEL").append("=?").append(",");
    buf.append("TYPE_NAME").append("=?").append(",");
    buf.append("ENABLED").append("=?").append(",");
    buf.append("CAN_DISABLE").append("=?").append(",");
    buf.append("SUB_SYSTEM_ID").append("=?");
    // The always-true "1 = 1" lets each condition after it start with "and".
    buf.append(" where 1 = 1");
    buf.append("   and TRANSACTION_TYPE = ?");

    if (logger.isDebugEnabled())
      logger.debug(buf.toString());
    try
    {
      db.connect();
      Connection con = db.getConnection();
      ps = con.prepareStatement(buf.toString());
      pos = 1;
      // The five SET values are bound first and the key last, as the sixth parameter, which
      // matches the placeholder order in the statement.
      if (entity.getWarningLevel() != null)
        ps.setInt(pos++, entity.getWarningLevel().intValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
      ps.setString(pos++, entity.getTypeName());
      ps.setString(pos++, entity.getEnabled());
      ps.setString(pos++, entity.getCanDisable());
      if (entity.getSubSystemId() != null)
        ps.setInt(pos++, entity.getSubSystemId().intValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
      // A null key binds NULL, and "TRANSACTION_TYPE = NULL" is never true in SQL, so no row is
      // updated and no error is raised.
      if (entity.getTransactionType() != null)
        ps.setLong(pos++, entity.getTransactionType().longValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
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
   * Deleting a key with no matching row changes nothing and throws nothing; only SQLException or
   * ClassNotFoundException surface, wrapped in RTException.
   */
  public static void delete(Long transactionType)
  {
    DBean db = new DBean(false, false);
    PreparedStatement ps = null;
    int pos;
    StringBuffer buf = new StringBuffer();
    buf.append("delete from T_AUDIT_TRAN_TYPE");
    buf.append(" where 1 = 1");
    buf.append("   and TRANSACTION_TYPE = ?");

    if (logger.isDebugEnabled())
      logger.debug(buf.toString());
    try
    {
      db.connect();
      Connection con = db.getConnection();
      ps = con.prepareStatement(buf.toString());
      pos = 1;
      if (transactionType != null)
        ps.setLong(pos++, transactionType.longValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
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
   * Returns null when no row matches; if several rows share the key, only the first is mapped.
   */
  public static TAuditTranType load(Long transactionType)
  {
    DBean db = new DBean(false, false);
    PreparedStatement ps = null;
    ResultSet rs = null;
    int pos;
    StringBuffer buf = new StringBuffer();
    buf.append("select * from T_AUDIT_TRAN_TYPE ");
    buf.append(" where 1=1 ");
    buf.append("   and TRANSACTION_TYPE = ?");
    if (logger.isDebugEnabled())
      logger.debug(buf.toString());
    try
    {
      db.connect();
      Connection con = db.getConnection();
      ps = con.prepareStatement(buf.toString());
      pos = 1;
      if (transactionType != null)
        ps.setLong(pos++, transactionType.longValue());
      else
        ps.setNull(pos++, Types.NUMERIC);
      rs = ps.executeQuery();
      TAuditTranType entity = null;
      if (rs.next())
      {
        entity = fillEntity(rs);
      }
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
      // Closes the result set as well as the statement and connection, after the return value has
      // been computed.
      DBean.closeAll(rs, ps, db);
    }
  }

}
