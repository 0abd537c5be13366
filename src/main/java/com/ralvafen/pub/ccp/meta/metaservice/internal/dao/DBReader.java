/*
 * Reads business-object and category rows with plain JDBC into model objects. Each method opens
 * its own DBean connection and releases the result set, statement and bean in a finally block. The
 * two readers handle failure differently: the BO reader keeps what it has read and never throws,
 * while the category reader wraps any error in a RuntimeException.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.CategoryModel;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

class DBReader {
    public static List<BOModel> readBOsFromDB()
    {
	List<BOModel> list = new ArrayList<BOModel>();
	DBean bean = new DBean();
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try
	{
	    bean.connect();
	    conn = bean.getConnection();
	    String sql = "select * from t_ccp_meta_bo";
	    stmt = conn.prepareStatement(sql);
	    rs = stmt.executeQuery();
	    // Columns are read by name, so a missing column throws at the first row and the list stays
	    // at what was added before.
	    while(rs.next())
	    {
		BOModel model = new BOModel();
		model.setCategoryId(rs.getString("categoryId"));
		model.setName(rs.getString("boName"));
		model.setEntityId(rs.getString("entityId"));
		model.setLabel(rs.getString("label"));
		model.setDescription(rs.getString("description"));
		list.add(model);
	    }
	}catch(Exception e){
	    // on error, return the rows read so far
	}finally
	{
	    DBean.closeAll(rs, stmt, bean);
	}
	return list;
    }

    public static List<CategoryModel> readCategoryFromDB()
    {
	List<CategoryModel> list = new ArrayList<CategoryModel>();
	DBean bean = new DBean();
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;

	try
	{
	    bean.connect();
	    conn = bean.getConnection();
	    String sql = "select * from t_ccp_meta_category order by uri";
	    stmt = conn.prepareStatement(sql);
	    rs = stmt.executeQuery();
	    while(rs.next())
	    {
		CategoryModel model = new CategoryModel();

		model.setName(rs.getString("name"));
		model.setLabel(rs.getString("label"));
		model.setDescription(rs.getString("description"));

		// The stored level is upper-cased before the enum lookup, so lower-case values match; an
		// unknown name or a null column throws and is rethrown, wrapped, below.
		model.setLevel(CategoryLevel.valueOf(rs.getString("CATEGORY_LEVEL").toUpperCase()));
		model.setParentUri(rs.getString("parent_uri"));
		model.setUri(rs.getString("uri"));
		list.add(model);

	    }
	}catch(Exception e){
	    throw new RuntimeException(e);
	}finally
	{
	    DBean.closeAll(rs, stmt, bean);
	}
	return list;
    }

}
