/*
 * Declares a service that loads one table's column definitions by table id and saves column
 * settings posted in an HTTP request.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ColDefBO;
import com.ralvafen.foundation.module.GenericException;

import javax.servlet.http.HttpServletRequest;

public interface ColDefDS {

  public ColDefBO findColDefsByTabId(String table_id) throws GenericException;

  public void update(HttpServletRequest request) throws GenericException;
}
