/*
 * Keeps an edit lock per table in the SYS_LOCKER_ID and SYS_LOCK_TIME columns of
 * t_tab_mt_table_def. Each method opens its own connection, turns off auto-commit, reads the
 * table's definition row through an updatable result set, and writes the columns back through that
 * row. Locking claims the row only when no user holds it and otherwise reports the current holder.
 * Unlocking clears the columns only for the user who holds them. The id and name variants differ
 * only in how the row is selected.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.locker.dao;

import com.ralvafen.foundation.module.db.DBean;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;

public class LockerDAOImp implements LockerDAO {
    public LockerDAOImp() {
    }
    public static void main(String[] args){
        new LockerDAOImp();
    }
    /**
     * Returns the user holding the lock after the call: user_id when the lock was free and is now
     * taken, the existing holder otherwise, and -1 when no table has this id. A caller that
     * already holds the lock gets its own id back, so comparing the result with user_id tells
     * whether editing may go on. For example, user 42 locking a free table gets 42, and user 7
     * then gets 42.
     */
    public long lockByTabId(long table_id,long user_id) throws Exception{
        long locker_num = -1;
        // FOR UPDATE locks the definition row until the transaction ends, so two users cannot both
        // see it free and both claim it.
        String sql = "select SYS_LOCKER_ID,SYS_LOCK_TIME from t_tab_mt_table_def where TABLE_ID='"+table_id+"' for update";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        DBean db = new DBean(false, false);
        try
        {
            db.connect();
            conn = db.getConnection();
            // With auto-commit off, the row lock taken by the select lasts until the commit.
            conn.setAutoCommit(false);
            // The result set must be updatable for updateRow to write the claimed columns back.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(sql);
            if(rs.next()){
                Object lockerId = rs.getObject("SYS_LOCKER_ID");
                if(lockerId == null){
                    rs.moveToCurrentRow();
                    // Columns 1 and 2 are SYS_LOCKER_ID and SYS_LOCK_TIME, in the select's order,
                    // and the time is stored as a SQL date.
                    rs.updateLong(1,user_id);
                    rs.updateDate(2,new java.sql.Date(Calendar.getInstance().getTime().getTime()));
                    rs.updateRow();
                    conn.commit();
                    locker_num = user_id;
                }else{
                    // A numeric column read with getObject comes back from JDBC as BigDecimal.
                    locker_num = ((BigDecimal)lockerId).longValue();
                }
            }
        }
        catch(Exception ee)
        {
            conn.rollback();
            throw ee;
        }
        finally
        {
            try{
                // Turning auto-commit back on commits any open transaction, which also ends the
                // row lock when the table was already held and nothing was committed.
                conn.setAutoCommit(true);
            }catch(Exception e){//ignore
            }
            DBean.closeAll(rs, stmt, db);
        }
        
        return locker_num;
    }
    public void unlockByTabId(long table_id,long user_id) throws Exception{
        // Only the holder's row matches, so another user's unlock finds nothing and changes
        // nothing. The commit still runs and ends the transaction either way.
        String sql = "select SYS_LOCKER_ID,SYS_LOCK_TIME from t_tab_mt_table_def where TABLE_ID='"+table_id+"' and SYS_LOCKER_ID='"+user_id+"'";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        DBean db = new DBean(false, false);
        try
        {
            db.connect();
            conn = db.getConnection();
            conn.setAutoCommit(false);
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(sql);
            if(rs.next()){
                rs.moveToCurrentRow();
                // Clearing both columns returns the table to the free state that the lock methods
                // look for.
                rs.updateObject("SYS_LOCKER_ID", null);
                rs.updateObject("SYS_LOCK_TIME", null);
                rs.updateRow();
            }
            conn.commit();
        }
        catch(Exception ee)
        {
            conn.rollback();
            throw ee;
        }
        finally
        {
            try{
                conn.setAutoCommit(true);
            }catch(Exception e){//ignore
            }
            DBean.closeAll(rs, stmt, db);
        }
    }     
    /**
     * Same claim as lockByTabId, but the row is chosen by TABLE_NAME bound as a parameter, and the
     * result is -1 when no table has this name.
     */
    public long lockByTabName(String table_Name,long user_id) throws Exception{
        long locker_num = -1;
        String sql = "select SYS_LOCKER_ID,SYS_LOCK_TIME from t_tab_mt_table_def where TABLE_NAME=? for update";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        DBean db = new DBean(false, false);
        try
        {
            db.connect();
            conn = db.getConnection();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, table_Name);
            rs = stmt.executeQuery();
            if(rs.next()){
                Object lockerId = rs.getObject("SYS_LOCKER_ID");
                if(lockerId == null){
                    rs.moveToCurrentRow();
                    rs.updateLong(1,user_id);
                    rs.updateDate(2,new java.sql.Date(Calendar.getInstance().getTime().getTime()));
                    rs.updateRow();
                    conn.commit();
                   locker_num = user_id;
                }else{
                    locker_num = ((BigDecimal)lockerId).longValue();
                }
            }
        }
        catch(Exception ee)
        {
            conn.rollback();
            throw ee;
        }
        finally
        {
            try{
                conn.setAutoCommit(true);
            }catch(Exception e){//ignore
            }
            DBean.closeAll(rs, stmt, db);
        }
        
        return locker_num;        
    }    
    /**
     * Same release as unlockByTabId, with the row chosen by TABLE_NAME and still required to be
     * held by user_id.
     */
    public void unlockByTabName(String table_Name,long user_id) throws Exception{
        String sql = "select SYS_LOCKER_ID,SYS_LOCK_TIME from t_tab_mt_table_def where TABLE_NAME=? and SYS_LOCKER_ID='"+user_id+"'";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        DBean db = new DBean(false, false);
        try
        {
            db.connect();
            conn = db.getConnection();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, table_Name);
            rs = stmt.executeQuery();
            if(rs.next()){
                rs.moveToCurrentRow();
                rs.updateObject("SYS_LOCKER_ID", null);
                rs.updateObject("SYS_LOCK_TIME", null);
                rs.updateRow();
            }
            conn.commit();
        }
        catch(Exception ee)
        {
            conn.rollback();
            throw ee;
        }
        finally
        {
            try{
                conn.setAutoCommit(true);
            }catch(Exception e){//ignore
            }
            DBean.closeAll(rs, stmt, db);
        }
    }    
}
