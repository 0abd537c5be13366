/*
 * Reads and rewrites rows of T_ANSWER, which link a user id to answer text per question id. One
 * shared instance holds no state. Each method opens its own DBean connection and releases it in a
 * finally block through DBean.closeAll. updateAnswers runs deleteAnswersByUserId and then
 * insertAnswers inside a UserTransaction. Every driver-loading or SQL failure is printed and then
 * rethrown as whatever ExceptionFactory.parse builds.
 */
package com.ralvafen.foundation.module.security.service;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class AnswerDAO{
	private static final Log logger = LogFactory.getLog(AnswerDAO.class);
	
	/**
	 * Eager singleton; the private constructor makes getInstance the only way to reach it.
	 */
	private static final AnswerDAO dao = new AnswerDAO();
	
	private AnswerDAO(){
		
	}
	
	static AnswerDAO getInstance(){
		return dao;
	}
	
	/**
	 * Builds a question-id-to-answer map from the user's rows, and if two rows share a QUESTION_ID
	 * the row read later wins. It returns null rather than an empty map when nothing matches, so
	 * callers must test for null, as checkAnswers does.
	 */
	Map<Long, String> getAnswersByUserId(Long id){
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			dbean.connect();
			conn = dbean.getConnection();
			String sql = "SELECT o.QUESTION_ID, o.ANSWER FROM T_ANSWER o WHERE o.USER_ID = ? ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1, id);
			rs = pstmt.executeQuery();
			Map<Long, String> answers = new HashMap<Long, String>();
			Long questionId;
			String answer;
			while(rs.next()){
				questionId = new Long(rs.getLong("QUESTION_ID"));
				answer = rs.getString("ANSWER");
				answers.put(questionId, answer);
			}
			if(answers == null || answers.isEmpty()){
				if(logger.isDebugEnabled()){
					logger.debug("Can't find answers by user[id:" + id + "]"); 
				}
				return null;
			}
			return answers;
		}catch(ClassNotFoundException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}catch(SQLException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}finally{
			DBean.closeAll(rs, pstmt, dbean);
		}
	}
	
	void updateAnswers(Long id, Map<Long, String> answers){
		// the delete and the insert commit together: if the insert fails, the old answers stay
		UserTransaction trans = Trans.getUserTransaction();
		try{
			trans.begin();
			deleteAnswersByUserId(id);
			insertAnswers(id, answers);
			trans.commit();
		}catch(Exception ex){
			try{
				trans.rollback();
			}catch(Exception e){
				logger.error(e);
			}
			throw ExceptionFactory.parse(ex);
		}
	}
	
	void deleteAnswersByUserId(Long id){
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			dbean.connect();
			conn = dbean.getConnection();
			String sql = "DELETE FROM T_ANSWER o WHERE o.USER_ID = ? ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1, id);
			pstmt.executeUpdate();
		}catch(ClassNotFoundException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}catch(SQLException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}finally{
			DBean.closeAll(rs, pstmt, dbean);
		}
	}
	
	/**
	 * Runs one INSERT per map entry on the same prepared statement and rebinds all three
	 * parameters each time. answers must be non-null, and an empty map inserts nothing.
	 */
	void insertAnswers(Long id, Map<Long, String> answers){
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			dbean.connect();
			conn = dbean.getConnection();
			String sql = "INSERT INTO T_ANSWER (USER_ID, QUESTION_ID, ANSWER) VALUES(?, ?, ?)";
			pstmt = conn.prepareStatement(sql);
			Iterator<Long> iters = answers.keySet().iterator();
			Long questionId;
			String answer;
			while(iters.hasNext()){
				questionId = iters.next();
				answer = answers.get(questionId);
				pstmt.setLong(1, id);
				pstmt.setLong(2, questionId);
				pstmt.setString(3, answer);
				pstmt.executeUpdate();
			}
		}catch(ClassNotFoundException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}catch(SQLException ex){
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}finally{
			DBean.closeAll(rs, pstmt, dbean);
		}
	}
}
