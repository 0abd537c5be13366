/*
 * Maintains t_css_type, the dictionary of CSS type IDs and their descriptions. New IDs come from
 * the S_CSS_TYPE__CSS_TYPE database sequence. insert$returnCssType also reads that sequence's
 * currval on the same connection to report the generated ID. searchAll is search with no filter.
 * Every method opens its own DBean, wraps failures in RTException and closes resources in finally.
 */
package com.ralvafen.foundation.app.favor.ds.css;

import com.ralvafen.foundation.app.favor.ds.css.bo.TCssTypeBO;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:css definition 字典的操作dao类 <br>
 */
public class TCssTypeDAO {
	private static Log logger =Log.getLogger(TCssTypeDAO.class);
	/**
	 * purpose:插入一个css类型
	 * @param bo
	 */
	public void insert(TCssTypeBO bo) {
		DBean db = null;
		PreparedStatement ps = null;
		Connection con = null;
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			// The ID does not come from the BO; the sequence's nextval fills CSS_TYPE, so any
			// cssType set on the BO is ignored.
			String sql = "Insert into T_CSS_TYPE (CSS_TYPE,DESCRIPTION) Values (S_CSS_TYPE__CSS_TYPE.nextval,?)";
			ps = con.prepareStatement(sql);
			ps.setString(1, bo.getDescription());
			if(logger.isDebugEnabled()){logger.debug("sql : "+sql);}
			ps.executeUpdate();
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	/**
	 * purpose:插入一个css类型
	 * 
	 * @param bo
	 * @return 插入的css类型
	 */
	public String insert$returnCssType(TCssTypeBO bo) {
		DBean db = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			String sql = "Insert into T_CSS_TYPE (CSS_TYPE,DESCRIPTION) Values (S_CSS_TYPE__CSS_TYPE.nextval,?)";
			ps = con.prepareStatement(sql);
			ps.setString(1, bo.getDescription());
			ps.executeUpdate();
			if(logger.isDebugEnabled()){logger.debug(" sql : "+sql);}
			// currval is per database session and returns the value nextval produced in the insert
			// above. It must therefore run on the same connection after that insert; reading it
			// before any nextval in the session fails.
			sql = "select S_CSS_TYPE__CSS_TYPE.currval from dual";
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();
			rs.next();
			// The generated ID is returned as a string, for example "42", rather than as a Long.
			return rs.getString(1);
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	//	------------------for search-----------------------

	/**
	 * (查询所有的css类型)
	 * @return List of TCssTypeBO
	 */
	public List<TCssTypeBO> searchAll() {
		return search(null);
	}

	/**
	 * (按照css类型，查询css相关的信息)
	 * @param cssType
	 * @return List of TCssTypeBO
	 */
	public List<TCssTypeBO> search(Long cssType) {
		DBean db = null;
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		List<TCssTypeBO> list = new ArrayList<TCssTypeBO>();
		List<Object> params = new ArrayList<Object>();
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			String sql = "select css_type,description from t_css_type where 1=1 ";
			// A null cssType adds no condition, which is how searchAll gets every type.
			if (cssType != null) {
				sql += " and css_type=?";
				params.add(cssType);
			}
			ps = con.prepareStatement(sql);
			DBean.setParameters(ps, params);
			rs = ps.executeQuery();
			while (rs.next()) {
				TCssTypeBO newbo = new TCssTypeBO();
				// A SQL NULL css_type reads as 0 through getLong.
				newbo.setCssType(new Long(rs.getLong(1)));
				newbo.setDescription(rs.getString(2));
				list.add(newbo);
			}
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
		return list;
	}

	//	----------------------for update----------------------

	/**
	 * (按照css类型修改说明信息)
	 * @param description
	 * @param cssType
	 */
	public void update(String description, Long cssType) {
		DBean db = null;
		PreparedStatement ps = null;
		Connection con = null;
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			String sql = "update t_css_type set description=? where css_type=?";
			ps = con.prepareStatement(sql);
			ps.setString(1, description);
			// cssType must not be null, because unboxing throws NullPointerException, wrapped as
			// RTException. An ID with no row updates nothing and raises no error.
			ps.setLong(2, cssType.longValue());
			ps.executeUpdate();
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}
	/**
	 * (删除css 定义)
	 * @param cssType
	 */
	public void delete(Long cssType) {
		DBean db = null;
		PreparedStatement ps = null;
		Connection con = null;
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			String sql = "delete from t_css_type where css_type=?";			
			ps = con.prepareStatement(sql);
			// Deleting by an ID that has no row affects nothing and raises no error. This method
			// does not touch matching t_css_def rows.
			ps.setLong(1, cssType.longValue());
			if(logger.isDebugEnabled())
				logger.debug("sql : "+sql);
			ps.executeUpdate();
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

}
