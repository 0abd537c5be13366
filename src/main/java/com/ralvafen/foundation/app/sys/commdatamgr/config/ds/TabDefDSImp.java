/*
 * Implements the table-definition service on top of a table-definition DAO and a locker DAO. Most
 * calls forward to the table DAO. Opening one definition by id first tries to lock that table for
 * the current user and throws an exception when the locker returned is someone else. The table DAO
 * is static and shared by all instances, while each instance creates its own locker DAO.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentTabListBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.TTabMtTableDefDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.TTabMtTableDef_DAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;

public class TabDefDSImp implements TabDefDS {

  private static TTabMtTableDefDAO dao = new TTabMtTableDef_DAOImp();

  private LockerDAO lockerDAO = new LockerDAOImp();

  public TabDefDSImp() {

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS#saveOrModifyTabDef(java.lang.String[])
   */
  public T_Tab_Mt_Table_Def saveOrModifyTabDef(String[] data) throws Exception {
    return dao.saveOrModifyTabDef(data);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS#getTable_IdByName(java.lang.String)
   */
  public String getTable_IdByName(String name) throws Exception {
    return dao.getIdByName(name);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS#getTable_NameById(java.lang.String)
   */
  public String getTable_NameById(String id) throws Exception {
    return dao.getNameById(id);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS#findTabDefById(java.lang.String)
   */
  public T_Tab_Mt_Table_Def findTabDefById(String id) throws Exception {
    long current = Tools.getUserId();
    // The id must be numeric, since Long.parseLong throws NumberFormatException otherwise. The
    // locker DAO is asked to lock the table for the current user, and the user id it returns is
    // compared below.
    long locker = this.lockerDAO.lockByTabId(Long.parseLong(id), current);

    // Any locker other than the caller aborts before the definition is read. For example, current
    // user 7 and locker 3 give "table 'X' has been locked by '3' user", where X is the name looked
    // up from the DAO.
    if (current != locker) {
      throw new Exception("table '" + dao.getNameById(id) + "' has been locked by '" + locker
          + "' user");
    }
    return dao.findTabDefById(id);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS#deleteTabDefById(java.lang.String)
   */
  public void deleteTabDefById(String id) throws Exception {
    dao.deleteTabDefById(id);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS#loadTabListByComponentId(java.lang.String)
   */
  public ComponentTabListBO loadTabListByComponentId(String id) throws Exception {
    ComponentTabListBO bo = new ComponentTabListBO();
    bo.setComponent_id(id);
    bo.setTabList(dao.loadTabListByComponentId(id));
    return bo;
  }

  public static void main(String[] args) {
    new TabDefDSImp();
  }

}
