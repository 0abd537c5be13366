/*
 * Records and queries a user's password history in T_PWD_CHANGED. insert adds a row stamped with
 * the current user-local time, delete drops the user's oldest rows, rsCount counts the user's
 * rows, and isExist checks whether a given password string is already among them. Each method
 * opens its own DBean connection, runs one prepared statement and closes everything in finally, so
 * the methods share no state and need no call order. Any failure is printed and rethrown as the
 * GenericException built by ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TPwdChangedDao;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class TPwdChangedDaoImpl implements TPwdChangedDao {

   /**
    * Parameters are bound in the order of the column list: USER_ID, then PASSWORD exactly as
    * passed, then CHANGE_DATE.
    */
   public void insert(java.lang.Long id, String pwd) throws GenericException {
        DBean db = new DBean(false, false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        try{
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement("INSERT INTO T_PWD_CHANGED (USER_ID,PASSWORD,CHANGE_DATE) VALUES (?, ?, ?)");
            int index_i = 1;

            pstmt.setLong(index_i++, id);

            pstmt.setString(index_i++, pwd);

            // CHANGE_DATE comes from DateContext.getCurrentUserLocalTime, not the database clock,
            // and delete depends on this column to find the oldest entry.
            pstmt.setTimestamp(index_i++, new Timestamp(DateContext.getCurrentUserLocalTime().getTime()));

            pstmt.executeUpdate();
        }
        catch(Exception ex){
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
        finally{
            // Null is passed because this method opens no ResultSet.
            DBean.closeAll(null, pstmt, db);
        }
    }

   public void delete(java.lang.Long id) throws GenericException{
        DBean db = new DBean(false, false);
        PreparedStatement pstmt = null;
        Connection conn = null;

        try {
            db.connect();
            conn = db.getConnection();

            // Removes every row of the user whose CHANGE_DATE equals the user's earliest one, so
            // two rows with that same timestamp are both removed; for a user with no rows MIN
            // yields NULL, nothing matches and nothing is removed.
            pstmt = conn.prepareStatement("DELETE FROM T_PWD_CHANGED WHERE CHANGE_DATE = (SELECT MIN(CHANGE_DATE) FROM T_PWD_CHANGED WHERE USER_ID = ?) AND USER_ID = ?");

            int index_i = 1;
            pstmt.setLong(index_i++, id);
            pstmt.setLong(index_i++, id);

            pstmt.executeUpdate();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
        finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

   public int rsCount(Long id) throws GenericException{
    int count = 0;

    DBean db = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    ResultSet rs = null;

    try{
        db.connect();

        conn = db.getConnection();

        pstmt = conn.prepareStatement("SELECT COUNT(*) FROM T_PWD_CHANGED WHERE USER_ID = ?");

        int index_i = 1;
        pstmt.setLong(index_i++, id);

        rs = pstmt.executeQuery();
        // COUNT(*) always yields one row, holding 0 when the user has no entries; the initial 0
        // stays only if no row comes back.
        if (rs.next()) {
          count=rs.getInt(1);;
        }
    }
    catch(Exception ex){
        ex.printStackTrace();
        throw ExceptionFactory.parse(ex);
    }
    finally{
        DBean.closeAll(rs, pstmt, db);
    }

    return count;
   }
   
   public boolean isExist(Long id,String pwd)throws GenericException{
	   int count = 0;

	    DBean db = new DBean(false, false);
	    PreparedStatement pstmt = null;
	    Connection conn = null;
	    ResultSet rs = null;

	    try{
	        db.connect();
	        conn = db.getConnection();
	        pstmt = conn.prepareStatement("SELECT COUNT(*) FROM T_PWD_CHANGED WHERE USER_ID = ? AND PASSWORD = ?");
	        int index_i = 1;
	        pstmt.setLong(index_i++, id);
	        pstmt.setString(index_i++, pwd);
	        rs = pstmt.executeQuery();
	        if (rs.next()) {
	          count=rs.getInt(1);;
	        }
	    }
	    catch(Exception ex){
	        ex.printStackTrace();
	        throw ExceptionFactory.parse(ex);
	    }
	    finally{
	        DBean.closeAll(rs, pstmt, db);
	    }
	    
	    if( count != 0 )
	    	return true;
	    
	   return false;
   }

}
