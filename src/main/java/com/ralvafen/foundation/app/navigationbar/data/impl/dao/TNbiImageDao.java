/*
 * Plain JDBC access to the T_NBI_IMAGE table, together with the table and column metadata handed
 * to the CriteriaDao base class through the overridden getters. Each static insert, update, delete
 * and load method builds its SQL in a StringBuffer and opens a DBean connection. It then binds
 * entity fields to positional parameters in the order their placeholders appear, and closes
 * statement and connection through DBean.closeAll in finally. SQLException and
 * ClassNotFoundException are wrapped in RTException, which these methods do not declare.
 */
package com.ralvafen.foundation.app.navigationbar.data.impl.dao;

import com.ralvafen.foundation.app.navigationbar.data.TNbiImage;
import com.ralvafen.pub.framework.RTException;
import com.ralvafen.pub.framework.data.internal.CriteriaDao;
import com.ralvafen.pub.util.DBean;
import com.ralvafen.pub.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class TNbiImageDao extends CriteriaDao
{
	//setup the table map
	private static String table = "T_NBI_IMAGE";
	/**
	 * Maps each entity property name to its column; the keys match those of columnTypes, which
	 * holds the Java type name for the same property.
	 */
	private static HashMap columns = new HashMap();
	private static HashMap columnTypes = new HashMap();
	static
	{

			columns.put("imageId","IMAGE_ID");
			columnTypes.put("imageId","Long");
			columns.put("moduleId","MODULE_ID");
			columnTypes.put("moduleId","java.lang.String");
			columns.put("categoryId","CATEGORY_ID");
			columnTypes.put("categoryId","Long");
			columns.put("pageId","PAGE_ID");
			columnTypes.put("pageId","Long");
			columns.put("pageUrl","PAGE_URL");
			columnTypes.put("pageUrl","java.lang.String");
	}
	protected String getTable(){return table;}
	protected HashMap getColumns(){return columns ;}
	protected HashMap getColumnTypes(){return columnTypes ;}
	protected Object fillObject(ResultSet rs) throws SQLException
	{
		return fillEntity(rs);
	}
	/**
	 * Builds a TNbiImage from the current row, so the caller must already have positioned the
	 * ResultSet with next(). JDBC getLong returns 0 for SQL NULL, and each id is set before
	 * wasNull is checked, so a NULL numeric column reaches the entity as 0. The PAGE_URL column is
	 * stored in the imageUrl property.
	 */
	public static TNbiImage fillEntity(ResultSet rs) throws SQLException
	{
		TNbiImage el = new TNbiImage();
		el.setImageId(new Long(rs.getLong("IMAGE_ID")));
		if(!rs.wasNull())
			el.setImageId(new Long(rs.getLong("IMAGE_ID")));
		el.setModuleId(rs.getString("MODULE_ID"));
		el.setCategoryId(new Long(rs.getLong("CATEGORY_ID")));
		if(!rs.wasNull())
			el.setCategoryId(new Long(rs.getLong("CATEGORY_ID")));
		el.setPageId(new Long(rs.getLong("PAGE_ID")));
		if(!rs.wasNull())
			el.setPageId(new Long(rs.getLong("PAGE_ID")));
		el.setImageUrl(rs.getString("PAGE_URL"));
		return el;
	}


public static Long insert(TNbiImage entity)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	StringBuffer buf=new StringBuffer();
	buf.append("insert into ").append("T_NBI_IMAGE");
	buf.append("(");
	buf.append("IMAGE_ID");
	buf.append(",").append("MODULE_ID");
	buf.append(",").append("CATEGORY_ID");
	buf.append(",").append("PAGE_ID");
	buf.append(",").append("PAGE_URL");
	buf.append(")");
	buf.append(" values(");
	// Five placeholders, one per column listed above, giving insert into
	// T_NBI_IMAGE(IMAGE_ID,MODULE_ID,CATEGORY_ID,PAGE_ID,PAGE_URL) values(?,?,?,?,?). This count
	// has to change together with the column list and the setters below.
	for(int i = 0; i < 5; i++)
	{
		buf.append(i==0? "?":",?");
	}
	buf.append(")");
	Log.debug(TNbiImageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		// The key is supplied by the caller, not generated. imageId, categoryId and pageId must be
		// non-null, or longValue() throws NullPointerException.
		ps.setLong(pos++,entity.getImageId().longValue());
		Log.debug(TNbiImageDao.class,"imageId:"+entity.getImageId());
		ps.setString(pos++,entity.getModuleId());
		Log.debug(TNbiImageDao.class,"moduleId:"+entity.getModuleId());
		ps.setLong(pos++,entity.getCategoryId().longValue());
		Log.debug(TNbiImageDao.class,"categoryId:"+entity.getCategoryId());
		ps.setLong(pos++,entity.getPageId().longValue());
		Log.debug(TNbiImageDao.class,"pageId:"+entity.getPageId());
		ps.setString(pos++, entity.getImageUrl());
		Log.debug(TNbiImageDao.class, "pageUrl:"+entity.getImageUrl());
		ps.execute();
	}catch(SQLException e){
		throw new RTException(e);
	}catch (ClassNotFoundException e) {
		throw new RTException(e);
	}finally{
		DBean.closeAll(null,ps,db);
	}


		// Returns the caller's own imageId, and is reached only if the insert did not throw.
		return entity.getImageId();


}
public static void update(TNbiImage entity)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	StringBuffer buf=new StringBuffer();
	buf.append("update ").append("T_NBI_IMAGE").append(" set ");
	buf.append("MODULE_ID");
	buf.append("=");
			buf.append("?");
	buf.append(",");
	buf.append("CATEGORY_ID");
	buf.append("=");
			buf.append("?");
	buf.append(",");
	buf.append("PAGE_ID");
	buf.append("=");
			buf.append("?");
	buf.append(",");
	buf.append("PAGE_URL");
	buf.append("=");
			buf.append("?");
	// The where 1 = 1 prefix lets each condition be appended with a leading and; here the single
	// condition is IMAGE_ID = ?.
	buf.append(" where 1 = 1");
	buf.append(		"   and ");
	buf.append("IMAGE_ID");
	buf.append(" = ");
				buf.append("?");
	Log.debug(TNbiImageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		ps.setString(pos++,entity.getModuleId());
		ps.setLong(pos++,entity.getCategoryId().longValue());
		ps.setLong(pos++,entity.getPageId().longValue());
		ps.setString(pos++,entity.getImageUrl());
		// The key is bound last, matching its placeholder after the four set columns. An id with
		// no row updates nothing and raises no error.
		ps.setLong(pos++,entity.getImageId().longValue());
		ps.execute();
	}catch(SQLException e){
		throw new RTException(e);
	}catch (ClassNotFoundException e) {
		throw new RTException(e);
	}finally{
		DBean.closeAll(null,ps,db);
	}




}
public static void delete(Long imageId)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	StringBuffer buf=new StringBuffer();
	buf.append("delete from ").append("T_NBI_IMAGE");
	buf.append(" where 1 = 1");
	buf.append(		"   and ");
	buf.append("IMAGE_ID");
	buf.append(" = ");
				buf.append("?");
	Log.debug(TNbiImageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		ps.setLong(pos++,imageId.longValue());
		ps.execute();
	}catch(SQLException e)
	{
		throw new RTException(e);
	}catch (ClassNotFoundException e) {
		throw new RTException(e);
	}finally{
		DBean.closeAll(null,ps,db);
	}


}
public static TNbiImage load(Long imageId)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	ResultSet rs=null;
	StringBuffer buf=new StringBuffer();
	buf.append("select * from ").append("T_NBI_IMAGE");
	buf.append(" ");
	buf.append("where ");
	buf.append("1=1 ");
	buf.append("   and IMAGE_ID = ?");
	Log.debug(TNbiImageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		ps.setLong(pos++,imageId.longValue());
		rs=ps.executeQuery();
		TNbiImage entity=null;
		// Only the first row is read, and null is returned when no image has that id.
		if(rs.next())
		{
			entity=fillEntity(rs);
		}

		return entity ;
	}catch (SQLException e) {
		throw new RTException(e);
	}catch (ClassNotFoundException e) {
		throw new RTException(e);
	}finally{
		// rs is closed here as well, while the write methods pass null because they have no result
		// set.
		DBean.closeAll(rs,ps,db);
	}
}
}
