/*
 * Hands out one shared StrResDAOImpl, creating it on the first request and reusing it afterwards.
 */
package com.ralvafen.foundation.module.util.i18n.dao;

public class StrResDAOFactory {
  static StrResDAO daoInstance = null;

  public static StrResDAO getStrResDAOInstance() {
    if (daoInstance == null) {
      daoInstance = new StrResDAOImpl();
    }
    return daoInstance;
  }
}
