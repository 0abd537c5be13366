/*
 * Adapts a DBean class loaded by name at run time to IDBean through reflection. The first
 * constructor call loads the class and its three no-argument methods into static fields, which
 * every instance shares. Each instance then wraps one object built reflectively, and connect,
 * getConnection and close forward to it.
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
public class Foundation30DBean implements IDBean {

  private static Class<?> dBeanClz;

  private static Method connectMtd;

  private static Method getConnectionMtd;

  private static Method closeMtd;

  /**
   * Set last in loadClass, so a failed lookup leaves it false and the next constructor retries the
   * whole load.
   */
  private static boolean isLoadClass = false;

  private static void loadClass() throws Exception {

    dBeanClz = Class.forName("com.ralvafen.foundation.module.db.DBean");
    connectMtd = dBeanClz.getMethod("connect");
    getConnectionMtd = dBeanClz.getMethod("getConnection");
    closeMtd = dBeanClz.getMethod("close");
    isLoadClass = true;
  }

  private Object dBean;

  private boolean isOpen;

  public Foundation30DBean() throws Exception {

    // The check and the load run under one class lock, so concurrent first constructions load the
    // class only once.
    synchronized (GELFoundationDBean.class) {
      if (!isLoadClass) {
        loadClass();
      }
    }
    // The no-arg constructor is looked up and invoked with no arguments.
    Constructor<?> constructor = dBeanClz.getConstructor();
    dBean = constructor.newInstance();
    isOpen = true;
  }

  public Foundation30DBean(boolean needFlush) throws Exception {

    synchronized (GELFoundationDBean.class) {
      if (!isLoadClass) {
        loadClass();
      }
    }
    Constructor<?> constructor = dBeanClz.getConstructor(boolean.class);
    // Passes needFlush to the one-parameter constructor.
    dBean = constructor.newInstance(Boolean.valueOf(needFlush));
    isOpen = true;
  }

  @Override
  public boolean connect() throws SQLException, ClassNotFoundException {

    if (!isOpen) {
      return false;
    }
    try {
      Boolean result = (Boolean) connectMtd.invoke(dBean);
      return result.booleanValue();
    } catch (InvocationTargetException ite) {
      // Unwraps the exception thrown inside the wrapped connect so SQLException and
      // ClassNotFoundException reach the caller unchanged; any other failure is printed and
      // reported as false.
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
      // Errors from the wrapped close are printed and swallowed.
      closeMtd.invoke(dBean);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
