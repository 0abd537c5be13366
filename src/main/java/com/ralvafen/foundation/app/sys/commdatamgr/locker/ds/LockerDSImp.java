/*
 * Implements LockerDS by fetching the id from Tools.getUserId and passing it, with the table id or
 * name, to a LockerDAOImp built in the constructor.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.locker.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;

public class LockerDSImp implements LockerDS
{
  /**
   * Created once in the constructor and used by both unlock methods.
   */
  private LockerDAO locker;

  public LockerDSImp()
  {
    locker = new LockerDAOImp();
  }

  /*
    a test launcher
  */
  public static void main(String args[])
  {
    LockerDSImp ldsi = new LockerDSImp();
  }

  /**
   *
   * @param table_id long
   * @throws Exception
   */
  public void unlockByTabId(long table_id) throws Exception
  {
    // The user id is fetched again on every call rather than stored in a field.
    long user_id = Tools.getUserId();
    this.locker.unlockByTabId(table_id, user_id);
  }

  /**
   *
   * @param table_Name String
   * @throws Exception
   */
  public void unlockByTabName(String table_Name) throws Exception
  {
    long user_id = Tools.getUserId();
    this.locker.unlockByTabName(table_Name, user_id);
  }

}
