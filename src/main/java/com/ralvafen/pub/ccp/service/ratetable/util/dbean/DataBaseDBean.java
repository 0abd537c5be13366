/*
 * Implements IDBean over the JDBC default connection URL: connect fetches it from DriverManager,
 * getConnection returns it, and close does nothing.
 */
package com.ralvafen.pub.ccp.service.ratetable.util.dbean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * <h2>Description</h2> The DBean using the default database connection.
 */
public class DataBaseDBean implements IDBean
{

  private Connection conn;


  public DataBaseDBean()
  {
  }

  public boolean connect() throws SQLException,
      java.lang.ClassNotFoundException
  {
    conn = DriverManager.getConnection( "jdbc:default:connection:" );
    return true;
  }

  /**
   * Returns null until connect has succeeded.
   */
  public Connection getConnection()
  {
    return conn;
  }

  public void close()
  {
  }

}
