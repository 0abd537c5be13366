/*
 * Carries out account operations by combining the user data service from SysMgmtDSLocator, the
 * password data service, AnswerDAO for security-question answers, and direct JDBC queries on
 * T_USER. Lookups by user name go through the data service and attach the stored answers. Lookups
 * by id card or customer id read T_USER directly, map the rows into User objects with
 * processResultSet, and copy the first one into a UserVO. Writes check the user name or password
 * first and touch the answers table after the user record.
 */
package com.ralvafen.foundation.module.security.service;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.pwd.ds.PwdDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.data.User;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserServiceImpl implements UserService{
	private static Log logger = LogFactory.getLog(UserServiceImpl.class);
	
	@Override
	public void createUser(UserVO user) throws UserNameOccupiedException, InvalidPasswordException {
		// The name counts as free only when the data service finds no user for it. The answers are
		// then inserted under getUserId() of the same object, so getPwdAnswers must be non-null.
		if(SysMgmtDSLocator.getUserDS().getUserByUserName(user.getUserName()) == null){
			SysMgmtDSLocator.getUserDS().createUser(user);
			AnswerDAO.getInstance().insertAnswers(user.getUserId(), user.getPwdAnswers());
		}else{
			throw new UserNameOccupiedException();
		}
	}
	
	@Override
	public boolean isUsernameOccupied(String username){
		com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserName(username);
		return user != null;
	}

	@Override
	public void updateUser(UserVO user) throws UserNameOccupiedException, InvalidPasswordException {
		// The update goes on only when verifyPwdReturnInfo returns -1. Any other value, including
		// the rule codes 1 to 6 in PasswordService, raises InvalidPasswordException.
		int code = PwdDSLocator.getPwdDS().verifyPwdReturnInfo(user.getPassword(), user.getRealName());
		if(code != -1){
			throw new InvalidPasswordException();
		}
		SysMgmtDSLocator.getUserDS().updateUserInfo(user);
		// The answers are replaced after the user record is updated, through AnswerDAO's
		// delete-then-insert transaction.
		AnswerDAO.getInstance().updateAnswers(user.getUserId(), user.getPwdAnswers());
	}
	
	@Override
	public void changeUserName(String oldUsername, String newUsername) throws UserNameOccupiedException{
		// A null or empty old name and an unchanged name do nothing. The new name is checked for
		// an existing owner before the old user is loaded, and a missing old user is ignored
		// without error.
		if(StringUtils.isNullOrEmpty(oldUsername)){
			return;
		}
		if(oldUsername.equals(newUsername)){
			return;
		}
		com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserName(newUsername);
		if(user != null){
			throw new UserNameOccupiedException();
		}
		user = SysMgmtDSLocator.getUserDS().getUserByUserName(oldUsername);
		if(user == null){
			return;
		}
		user.setRealName(newUsername);
		SysMgmtDSLocator.getUserDS().updateUserInfo(user);
	}
	
	@Override
	public UserVO findUserByUserName(String username) {
		com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserName(username);
		if(user == null){
			return null;
		}
		// answers is null when the user has none, and that null is stored as is.
		Map<Long, String> answers = AnswerDAO.getInstance().getAnswersByUserId(user.getUserId());
		UserVO userVO = new UserVO();
		try {
			BeanUtils.copyProperties(userVO, user);
			userVO.setPwdAnswers(answers);
			return userVO;
		} catch (Exception e) {
			e.printStackTrace();
			throw ExceptionFactory.parse(e);
		}
	}

	@Override
	public UserVO findUserByIdCard(String idCard) {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			dbean.connect();
			conn = dbean.getConnection();
			// Only the first matching row is used if several users share an id card. Unlike
			// findUserByUserName, this leaves pwdAnswers unset.
			String sql = "SELECT o.* FROM T_USER o WHERE o.ID_CARD = ? ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, idCard);
			rs = pstmt.executeQuery();
			List users = processResultSet(rs);
			if(users == null || users.isEmpty()){
				if(logger.isDebugEnabled()){
					logger.debug("Can't find user[idCard:" + idCard + "]"); 
				}
				return null;
			}
			User user = (User)users.get(0);
			UserVO userVO = new UserVO();
			BeanUtils.copyProperties(userVO, user);
			return userVO;
		}catch(ClassNotFoundException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}catch(SQLException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally{
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	@Override
	public UserVO findUserByCustomerId(String customerId) {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			dbean.connect();
			conn = dbean.getConnection();
			// Same as findUserByIdCard but matched on CUSTOMER_ID: only the first row is used and
			// no answers are attached.
			String sql = "SELECT o.* FROM T_USER o WHERE o.CUSTOMER_ID = ? ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, customerId);
			rs = pstmt.executeQuery();
			List users = processResultSet(rs);
			if(users == null || users.isEmpty()){
				if(logger.isDebugEnabled()){
					logger.debug("Can't find user[customerId:" + customerId + "]"); 
				}
				return null;
			}
			User user = (User)users.get(0);
			UserVO userVO = new UserVO();
			BeanUtils.copyProperties(userVO, user);
			return userVO;
		}catch(ClassNotFoundException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}catch(SQLException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally{
			DBean.closeAll(rs, pstmt, dbean);
		}
	}
	
	/**
	 * Every stored question must appear among the given answers. Stored blank answers are skipped,
	 * the rest must match exactly and case-sensitively, at least one must match, and extra given
	 * questions are ignored. Example: stored {1:"red", 2:""} with given {1:"red", 2:"x"} gives
	 * true; given {1:"red"} gives false because question 2 is missing; stored {2:""} alone gives
	 * false because nothing matched.
	 */
	@Override
	public boolean checkAnswers(String username, Map<Long, String> answers){
		com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserName(username);
		if(user == null){
			return false;
		}
		Map<Long, String> map = AnswerDAO.getInstance().getAnswersByUserId(user.getUserId());
		// A user with no stored answers can never pass.
		if(map == null){
			return false;
		}
		Iterator<Long> iters = map.keySet().iterator();
		Long questionId;
		String answer;
		int matched = 0;
		while(iters.hasNext()){
			questionId = iters.next();
			if(!answers.containsKey(questionId)){
				return false;
			}
			answer = map.get(questionId);
			if(StringUtils.isNullOrEmpty(answer)){
				continue;
			}
			if(answer.equals(answers.get(questionId))){
				matched++;
				continue;
			}
			return false;
		}
		return matched > 0;
	}
	
	/**
	 * Maps every row to a User, and numeric columns are checked with wasNull so SQL NULL leaves
	 * the field unset instead of 0. It returns null only for a null ResultSet, and an empty list
	 * when there are no rows.
	 */
	private List processResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
		    return null;
		}
		List entities = new ArrayList();
		
		while (rs.next()) {
			User entity = new User();
		    long userId = rs.getLong("USER_ID");
		    if(!rs.wasNull()){
		    	entity.setUserId(new Long(userId));
		    }
		    entity.setPassword(rs.getString("PASSWORD"));
		    entity.setRealName(rs.getString("REAL_NAME"));
		    // SQL timestamps become plain java.util.Date values by their millisecond time, and a
		    // NULL column sets the field to null.
		    Timestamp createDate = rs.getTimestamp("CREATE_DATE");
			if(createDate != null){
			    entity.setCreateDate(new java.util.Date(createDate.getTime()));
			}else{entity.setCreateDate(null);}
			entity.setUserName(rs.getString("USER_NAME"));
			Timestamp pwdChangeDate = rs.getTimestamp("PASSWORD_CHANGE");
			if(pwdChangeDate != null){
				entity.setPwdChangeDate(new java.util.Date(pwdChangeDate.getTime()));
			}else{entity.setPwdChangeDate(null);}
			String needChangePass = rs.getString("NEED_CHANGE_PASS");
			// The flag is TRUE only when the column equals CodeConstant.YES_NO__YES, ignoring
			// case; NULL or any other value gives FALSE.
			if(CodeConstant.YES_NO__YES.equalsIgnoreCase(needChangePass)){
			    entity.setNeedChangePass(Boolean.TRUE);
			}else{entity.setNeedChangePass(Boolean.FALSE);}
			entity.setDefaultLang(rs.getString("DEFAULT_LANG"));
			String disable = rs.getString("USER_DISABLE");
			if(CodeConstant.YES_NO__YES.equalsIgnoreCase(disable)){
			    entity.setDisable(Boolean.TRUE);
			}else{entity.setDisable(Boolean.FALSE);}
			entity.setDisablecause(rs.getString("DISABLE_CAUSE"));
			long invalidLogin = rs.getLong("INVALID_LOGIN");
			if(!rs.wasNull()){
			    entity.setInvalidLogin(new Long(invalidLogin));
			}
			entity.setLatestIp(rs.getString("LATEST_IP"));
			entity.setLatestOldIp(rs.getString("LATEST_IP_OLD"));
			Timestamp latestLoginTime = rs.getTimestamp("LATEST_LOGIN_TIME");
			if(latestLoginTime != null){
				entity.setLatestLoginTime(new java.util.Date(latestLoginTime.getTime()));
			}else{entity.setLatestLoginTime(null);}
			Timestamp latestLoginOld = rs.getTimestamp("LATEST_LOGIN_OLD");
			if(latestLoginOld != null){
				entity.setLatestLoginOld(new java.util.Date(latestLoginOld.getTime()));
			}else{entity.setLatestLoginOld(null);}
			Timestamp latestLogoutTime = rs.getTimestamp("LATEST_LOGOUT_TIME");
			if(latestLogoutTime != null){
				entity.setLatestLogoutTime(new java.util.Date(latestLogoutTime.getTime()));
			}else{entity.setLatestLogoutTime(null);}
			Timestamp latestAccessTime = rs.getTimestamp("LATEST_ACCESS_TIME");
			if(latestAccessTime != null){
				entity.setLatestAccessTime(new java.util.Date(latestAccessTime.getTime()));
			}else{entity.setLatestAccessTime(null);}
			long partyId = rs.getLong("PARTY_ID");
			if(!rs.wasNull()){
				entity.setPartyId(new Long(partyId));
			}
			entity.setPartyRole(rs.getString("PARTY_ROLE"));
			// Organ and department ids are read as generic objects and stored in their string
			// form, so both numeric and text columns fit; NULL leaves them unset.
			Object organId = rs.getObject("ORGAN_ID");
			if(!rs.wasNull()){
				entity.setOrganId(organId.toString());
			}
			Object deptId = rs.getObject("DEPT_ID");
			if(!rs.wasNull()){
				entity.setDeptId(deptId.toString());
			}
			int userType = rs.getInt("USER_TYPE");
			if(!rs.wasNull()){
				entity.setUserType(new Integer(userType));
			}
			entity.setEmail(rs.getString("EMAIL"));
			Timestamp disableDate = rs.getTimestamp("DISABLE_DATE");
			if(disableDate != null){
				entity.setDisableDate(new java.util.Date(disableDate.getTime()));
			}else{entity.setDisableDate(null);}
			
			entity.setCustomerId(rs.getString("CUSTOMER_ID"));
			entity.setIdCard(rs.getString("ID_CARD"));
			
			entities.add(entity);
		}
		return entities;
    }
}
