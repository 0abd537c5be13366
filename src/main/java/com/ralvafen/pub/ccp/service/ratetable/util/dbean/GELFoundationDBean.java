/*
 * Wraps a DBean class found by name at run time behind IDBean, calling it through reflection. The
 * first constructor looks up the class and its connect, getConnection and close methods once, into
 * static fields. Each instance then builds its own wrapped object and forwards the three calls to
 * it.
 */
package com.ralvafen.pub.ccp.service.ratetable.util.dbean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * <h2>Description</h2> The DBean
 */
public class GELFoundationDBean implements IDBean {

  private static Class<?> dBeanClz;

  private static Method connectMtd;

  private static Method getConnectionMtd;

  private static Method closeMtd;

  /**
   * Set only after all four lookups succeed, so a thrown lookup leaves loading to be retried on
   * the next construction.
   */
  private static boolean isLoadClass = false;




  private static void loadClass() throws Exception {

    dBeanClz = Class.forName("com.ralvafen.pub.util.DBean");
    connectMtd = dBeanClz.getMethod("connect");
    getConnectionMtd = dBeanClz.getMethod("getConnection");
    closeMtd = dBeanClz.getMethod("close");
    isLoadClass = true;
  }

  private Object dBean;

  private boolean isOpen;

  public GELFoundationDBean() throws Exception {

    synchronized (GELFoundationDBean.class) {
      if (!isLoadClass) {
        loadClass();
      }
    }
    Constructor<?> constructor = dBeanClz.getConstructor();
    dBean = constructor.newInstance();
    isOpen = true;
  }

  public GELFoundationDBean(boolean needFlush) throws Exception {

    synchronized (GELFoundationDBean.class) {
      if (!isLoadClass) {
        loadClass();
      }
    }
    Constructor<?> constructor = dBeanClz.getConstructor(boolean.class);
    // needFlush is autoboxed to Boolean, which reflection unwraps to match the boolean parameter.
    dBean = constructor.newInstance(needFlush);
    isOpen = true;
  }

  @Override
  public boolean connect() throws SQLException, ClassNotFoundException {

    if (!isOpen) {
      return false;
    }
    try {
      Boolean result = (Boolean) connectMtd.invoke(dBean);
      // A null result from the wrapped connect throws NullPointerException here, which the last
      // handler turns into false.
      return result.booleanValue();
    } catch (InvocationTargetException ite) {
      // Rethrows SQLException and ClassNotFoundException raised inside the wrapped connect;
      // anything else is printed and yields false.
      Throwable ex = ite.getTargetException();
      if (ex instanceof SQLException) {
        throw (SQLException) ex;
      }
      if (ex instanceof ClassNotFoundException) {
        throw (ClassNotFoundException) ex;
      }
      ite.printStackTrace();
      return false;
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  @Override
  public Connection getConnection() {

    if (!isOpen) {
      return null;
    }
    try {
      return (Connection) getConnectionMtd.invoke(dBean);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  @Override
  public void close() {

    if (!isOpen) {
      return;
    }
    try {
      closeMtd.invoke(dBean);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
