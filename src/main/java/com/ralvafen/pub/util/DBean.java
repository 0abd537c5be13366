/*
 * Subclasses the foundation DBean, forwarding both constructors and adding static helpers for
 * closing resources and releasing the managed connection.
 */
package com.ralvafen.pub.util;

import com.ralvafen.foundation.module.db.jdbc.DBConnectionManager;

import java.sql.ResultSet;
import java.sql.Statement;

public class DBean extends com.ralvafen.foundation.module.db.DBean {

  public DBean() {
    super();
  }

  public DBean(boolean txRequired) {
    super(txRequired);
  }

  public static void closeAll(ResultSet rs, Statement stmt, DBean db) {
      com.ralvafen.foundation.module.db.DBean.closeAll(rs, stmt, db);
    }

    public static void destroyConnection() {
        // Takes no arguments, so it acts on connection state kept by DBConnectionManager, not on
        // any DBean instance.
        DBConnectionManager.reallyReleaseConnection();
    }

}
