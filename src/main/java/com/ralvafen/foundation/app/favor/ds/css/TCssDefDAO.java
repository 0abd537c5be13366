/*
 * Runs JDBC statements against t_css_def, which holds CSS file URLs per type and language. Each
 * method opens its own DBean connection, builds a parameterized statement, converts any exception
 * to RTException and closes resources in finally. search builds its WHERE clause from whichever
 * fields of the filter BO are set.
 */
package com.ralvafen.foundation.app.favor.ds.css;

import com.ralvafen.foundation.app.favor.ds.css.bo.TCssDefBO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: CssDef对象映射的访问DAO类。完成对css definition数据库的基本操作<br>
 */
public class TCssDefDAO {
	private static Log logger =Log.getLogger(TCssDefDAO.class);
	/**
	 * Purpose : 按照用户输入的数据，进行条件查询，返回cssDefBO的列表
	 * Parameters:TCssDefBO.条件的BO，访问不同的查询条件。 所有参数是可以传空值的。 只需要通过相关值来构造
	 * TCssDefBO对象 Exception : RTException return : List of TCssDefBO
	 */
	public List<TCssDefBO> search(TCssDefBO bo) {

		DBean db = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection con = null;
		List<TCssDefBO> list = new ArrayList<TCssDefBO>();
		List<Object> params = new ArrayList<Object>();
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			// Starting with "where 1=1" lets each optional filter be appended as " and ..."
			// without tracking whether it is the first.
			StringBuffer sql = new StringBuffer(
					"select CSS_TYPE,lang_id,css_url from t_css_def where 1=1 ");
			// A null BO applies no filter and returns every definition, which the CssFavorDS
			// static block relies on.
			if (bo != null) {
				if (bo.getCssType() != null) {
					sql.append(" and css_type=?");
					params.add(bo.getCssType());
				}
				// A blank langID or the literal string "null" counts as no filter. For example, a
				// BO with type 3 and langID "null" returns every language for type 3.
				if (!StringUtils.isNullOrEmpty(bo.getLangID())
						&& !"null".equals(bo.getLangID())) {
					sql.append(" and lang_id =?");
					params.add(bo.getLangID());
				}
				if (!StringUtils.isNullOrEmpty(bo.getCssURL())
						&& !"null".equals(bo.getCssURL())) {
					sql.append(" and css_url =?");
					params.add(bo.getCssURL());
				}
			}
			if(logger.isDebugEnabled())
				logger.debug("search sql :" + sql.toString());
			pstmt = con.prepareStatement(sql.toString());
			DBean.setParameters(pstmt, params);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TCssDefBO newbo = new TCssDefBO();
				// getLong gives 0 for a SQL NULL css_type, so such a row comes back with type 0
				// rather than null.
				newbo.setCssType(new Long(rs.getLong(1)));
				newbo.setLangID(rs.getString(2));
				newbo.setCssURL(rs.getString(3));
				list.add(newbo);
			}
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}

		return list;
	}

	/**
	 * Purpose : 按照bo中的数据，插入到t_css_def中。 Parameters:TCssDefBO Exception :
	 * RTException
	 */
	public void insert(TCssDefBO bo) {
		DBean db = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			StringBuffer sql = new StringBuffer("insert into t_css_def (CSS_TYPE,lang_id,css_url) values(?,?,?)");
			ps = con.prepareStatement(sql.toString());
			// setLong takes a primitive, so a null cssType unboxes and throws
			// NullPointerException, which the catch wraps in RTException.
			ps.setLong(1,bo.getCssType());
			ps.setString(2,bo.getLangID());	
			ps.setString(3,bo.getCssURL());
			ps.executeUpdate();
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}
	/**
	 * Purpose : 按照条件,删除定义的css信息。
	 * Parameters:
	 * Exception : RTException
	 */
	public void delete(TCssDefBO bo) {
		DBean db = null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		Connection con = null;
		List<Object> params = new ArrayList<Object>();
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();
			// Unlike search, a BO with no fields set adds no condition and deletes every
			// definition. The literal "null" is not skipped here, and a null BO throws, wrapped as
			// RTException.
			StringBuffer sql = new StringBuffer("delete from t_css_def where 1=1 ");
			if(bo.getCssType()!=null){
				sql.append(" and css_type=?");
				params.add(bo.getCssType());
			}
			if(!StringUtils.isNullOrEmpty(bo.getLangID())){
				sql.append(" and lang_id=?");
				params.add(bo.getLangID());
			}
			if(!StringUtils.isNullOrEmpty(bo.getCssURL())){
				sql.append(" and css_url=?");
				params.add(bo.getCssURL());
			}
			if(logger.isDebugEnabled())
				logger.debug("sql : "+sql.toString());
			pstmt=con.prepareStatement(sql.toString());
			DBean.setParameters(pstmt,params);
			pstmt.executeUpdate();
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}
	}
}
