/*
 * Maintains the links between users and roles in T_USER_ROLE. insert and delete handle one link,
 * deleteByUserID and deleteByRoleID remove every link of one user or role, and the find methods
 * return links, user ids or role ids for a user or role. Each call opens its own DBean connection,
 * runs one prepared statement and closes it in finally, so there is no shared state or required
 * call order. Database and driver errors are logged and rethrown through ExceptionFactory.parse;
 * the write methods also wrap any other exception the same way.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TUserRoleDaoImpl implements TUserRoleDao {

  static Log logger = Log.getLogger(TUserRoleDaoImpl.class);
  /**
   * Queries used by the find methods; each binds its ids as positional parameters.
   */
  private static String SQL_FIND_BY_USER_ROLE = "select * from t_user_role where user_id=? and role_id=?";
  private static String SQL_FIND_USER_ID_BY_ROLE_ID = "select user_id from t_user_role where role_id = ?";
  private static String SQL_FIND_ROLE_ID_BY_USER_ID = "select role_id from t_user_role where user_id = ?";
  
  
  
  /**
   * Binds ROLE_ID before USER_ID, following the column list of the INSERT.
   */
  public void insert(UserRole userRole) throws GenericException{
		DBean db = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try{
			db.connect();
			conn = db.getConnection();

			pstmt = conn.prepareStatement("INSERT INTO T_USER_ROLE (ROLE_ID, USER_ID, VALID_INDI) VALUES (?, ?, ?)");

			pstmt.setLong(1, userRole.getRoleId());
			pstmt.setLong(2, userRole.getUserId());
			
			if( logger.isDebugEnabled()){
			  logger.debug("<==================   roleId="+userRole.getRoleId()+"   =================>");		  
			  logger.debug("<==================   userId="+userRole.getUserId()+"   =================>");
			}
			
			// VALID_INDI stores the flag as CodeConstant.YES_NO__YES when true and YES_NO__NO
			// otherwise, rather than as a boolean column value.
			if(userRole.getValidIndi()) {
				pstmt.setString(3, CodeConstant.YES_NO__YES);
			} else {
				pstmt.setString(3, CodeConstant.YES_NO__NO);
			}

			pstmt.executeUpdate();

		} catch (ClassNotFoundException ex) {
		    logger.error(ex.getMessage(), ex);
		    throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
		    logger.error(ex.getMessage(), ex);
		    throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
		    // This last catch logs and wraps any other exception the same way as the database
		    // errors.
		    logger.error(ex.getMessage(), ex);
		    throw ExceptionFactory.parse(ex);
		} finally {
		    DBean.closeAll(null, pstmt, db);
		}
	}
	
  
  public void delete(UserRole userrole) throws GenericException {
    DBean db = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      db.connect();
      conn = db.getConnection();

      // Both ids must match, so only that one link is removed; a link that does not exist deletes
      // nothing and raises no error.
      pstmt = conn.prepareStatement("DELETE FROM T_USER_ROLE WHERE ROLE_ID = ? AND USER_ID = ?");

      pstmt.setLong(1, userrole.getRoleId());
      pstmt.setLong(2, userrole.getUserId());
      
      pstmt.executeUpdate();

    } catch (ClassNotFoundException ex){
      logger.error(ex.getMessage(), ex);

      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex.getMessage(), ex);

      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
    	logger.error(ex.getMessage(), ex);
    	throw ExceptionFactory.parse(ex);
    	
    } finally {
      DBean.closeAll(null, pstmt, db);
    }
  }  
  
  
  public void deleteByUserID(Long id) throws GenericException {
    
    // A null id is rejected before any connection is opened, so no statement runs.
    if( id == null ) throw ExceptionFactory.parse(new Exception("User Id can't be null"));
    
    DBean db = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      db.connect();
      conn = db.getConnection();

      // Removes every role link of the user; finding zero matching rows is not an error.
      pstmt = conn.prepareStatement("DELETE FROM T_USER_ROLE WHERE USER_ID = ? ");

      pstmt.setLong(1, id);
      pstmt.executeUpdate();

    } catch (ClassNotFoundException ex) {
      logger.error(ex.getMessage(), ex);

      throw ExceptionFactory.parse(ex);
    } catch (SQLException ex) {
      logger.error(ex.getMessage(), ex);

      throw ExceptionFactory.parse(ex);
    } catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      
      throw ExceptionFactory.parse(ex);
    } finally {
      DBean.closeAll(null, pstmt, db);
    }
  }
  
  
  
  public void deleteByRoleID(Long id) throws GenericException {
    
    if( id == null ) throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
    
    DBean db = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      db.connect();
      conn = db.getConnection();

      // Removes every user link of the role in a single statement.
      pstmt = conn.prepareStatement("DELETE FROM T_USER_ROLE WHERE ROLE_ID = ? ");

      pstmt.setLong(1, id);
      pstmt.executeUpdate();

    } catch (ClassNotFoundException ex) {
    	logger.error(ex.getMessage(), ex);
    	throw ExceptionFactory.parse(ex);
    	
    } catch (SQLException ex) {
    	logger.error(ex.getMessage(), ex);
    	throw ExceptionFactory.parse(ex);
    	
    } catch (Exception ex) {
    	logger.error(ex.getMessage(), ex);
    	throw ExceptionFactory.parse(ex);
    	
    } finally {
      DBean.closeAll(null, pstmt, db);
    }
    
  }
  
  
	public Collection<UserRole> findByUserRole(Long userId, Long roleId){
	    
	    // Both ids are checked up front, since a null would otherwise fail when unboxed for
	    // setLong.
	    if( userId == null || roleId == null )
	        throw ExceptionFactory.parse(new Exception("User Id or Role Id can't be null"));
		
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(SQL_FIND_BY_USER_ROLE);
			pstmt.setLong(1, userId);
			pstmt.setLong(2, roleId);
			
			rs = pstmt.executeQuery();

			// TUserRoleHelper maps the rows before finally closes the ResultSet.
			return TUserRoleHelper.processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			// Only driver and SQL errors are caught here; other runtime exceptions leave the
			// method unwrapped, though finally still closes the resources.
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}		
	}
	
	
	/**
	 * Rejects a null roleId before connecting; the result comes from
	 * TUserRoleHelper.processResultSetForUserIds over the single user_id column.
	 */
	public Collection<Long> findUserIdByRoleId(Long roleId){
	    if( roleId == null )
	        throw ExceptionFactory.parse(new Exception("Role Id can't be null"));
		
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(SQL_FIND_USER_ID_BY_ROLE_ID);
			pstmt.setLong(1, roleId);
			
			rs = pstmt.executeQuery();

			return TUserRoleHelper.processResultSetForUserIds(rs);
		} catch (ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}
	}
    /**
     * Collects the role ids of one user in the order the database returns them, since there is no
     * ORDER BY; a user with no links gives an empty list, not null.
     */
    @Override
    public List<Long> getRoleIdsByUserId(Long userId) {
        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<Long> roleIds = new ArrayList<Long>();
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement(SQL_FIND_ROLE_ID_BY_USER_ID);
            // There is no null check: a null userId throws NullPointerException while unboxing,
            // which no catch here handles, though finally still runs.
            pstmt.setLong(1, userId);

            rs = pstmt.executeQuery();
            while(rs.next()){
                // getLong returns 0 for a NULL role_id, so such a row adds 0.
                roleIds.add(rs.getLong(1));
            }
            return roleIds;
        } catch (ClassNotFoundException ex) {
            logger.error(ex);
            throw ExceptionFactory.parse(ex);
        } catch (SQLException ex) {
            logger.error(ex);
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, pstmt, db);
        }
    }
	
}
