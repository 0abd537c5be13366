/*
 * Implements the column-definition service over a DAO held per instance. Lookups pass the table id
 * to the DAO and wrap the returned collection in a ColDefBO. Updates build one T_Tab_Mt_Column per
 * submitted column id from request parameters and hand the whole batch to the DAO in a single
 * call.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ColDefBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.TTabMtColumnDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.T_Tab_Mt_Column_DAO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Column;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class ColDefDSImp implements ColDefDS {

  T_Tab_Mt_Column_DAO dao = new TTabMtColumnDAOImp();

  public ColDefBO findColDefsByTabId(String table_id) throws GenericException {
    String command = "select * from T_TAB_MT_COLUMN='" + table_id + "'";
    Collection<T_Tab_Mt_Column> list = dao.findColDefsByTabId(table_id);
    ColDefBO bo = new ColDefBO();
    bo.setDefs(list);
    return bo;
  }

  public void update(HttpServletRequest request) throws GenericException {
    // The request needs at least one column_id parameter, because getParameterValues returns null
    // when it is absent and reading length would then throw a NullPointerException.
    String[] column_id = request.getParameterValues("column_id");
    int size = column_id.length;
    String right = null;
    Vector<T_Tab_Mt_Column> defs = new Vector<T_Tab_Mt_Column>(size);
    for (int i = 0; i < size; i++) {
      T_Tab_Mt_Column column = new T_Tab_Mt_Column();
      String table_id = request.getParameter("table_id");
      String params;
      column.setTable_Id(table_id);
      column.setColumn_Id(column_id[i]);
      // Each column's fields are keyed by its column id plus a suffix. For example, column_id C1
      // reads C1.order, C1.allow_modify, C1.allow_display and C1.can_query, and any that is
      // missing is stored as null.
      params = request.getParameter(column_id[i] + ".order");
      column.setDisplay_Order(params);
      params = request.getParameter(column_id[i] + ".allow_modify");
      column.setAllow_Modify(params);
      params = request.getParameter(column_id[i] + ".allow_display");
      column.setAllow_Display(params);
      params = request.getParameter(column_id[i] + ".can_query");
      column.setCan_Query(params);
      defs.add(column);
    }
    dao.update(defs);
  }

  public static void main(String[] args) {
    ColDefDSImp imp = new ColDefDSImp();

  }

}
