package com.ralvafen.pub.ccp.service.ratetable.util.dbean;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A wrapper of real DBean instance. <br/>
 * It tries to create a GELFoundationDBean first and falls back to Foundation30DBean;
 * if neither can be created, all calls do nothing.
 */
public class AppDBean implements IDBean {

  private IDBean dBean;
  private boolean hasDBean = true;
  
  public AppDBean() {

    // Preferred implementation is tried first; any construction failure, such as the class being
    // absent, falls back.
    try {
      dBean = new GELFoundationDBean();
    } catch (Exception | LinkageError ex) {
      try {
        dBean = new Foundation30DBean();
      } catch (Exception ex1) {
        // With no delegate, connect returns false, getConnection null and close does nothing.
        hasDBean = false;
      }
    }
  }


  public AppDBean(boolean needFlush) {
    try {
      dBean = new GELFoundationDBean(needFlush);
    } catch (Exception | LinkageError ex) {
      try {
        dBean = new Foundation30DBean(needFlush);
      } catch (Exception ex1) {
        hasDBean = false;
      }
    }
  }

  
  @Override
  public boolean connect() throws SQLException, ClassNotFoundException {

    if (hasDBean) {
      return dBean.connect();
    }
    return false;
  }

  
  @Override
  public Connection getConnection() {

    if (hasDBean) {
      return dBean.getConnection();
    }
    return null;
  }

  @Override
  public void close() {

    if (hasDBean) {
      dBean.close();
    }
  }

}
