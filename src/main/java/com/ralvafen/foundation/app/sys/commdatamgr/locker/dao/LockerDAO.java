/*
 * Declares a per-table edit lock, keyed by table id or by table name, where locking and unlocking
 * both take the acting user's id.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.locker.dao;

/**
 * The data lock for business data
 *
 */
public interface LockerDAO {
    public long lockByTabId(long table_id,long user_id) throws Exception; 
    public void unlockByTabId(long table_id,long user_id) throws Exception;
    public long lockByTabName(String table_Name,long user_id) throws Exception;
    public void unlockByTabName(String table_Name,long user_id) throws Exception;
}
