/*
 * Declares unlocking of a table, chosen either by table id or by table name.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.locker.ds;

public interface LockerDS
{
  public abstract void unlockByTabId(long table_id) throws Exception;
  public abstract void unlockByTabName(String table_Name) throws Exception;
}
