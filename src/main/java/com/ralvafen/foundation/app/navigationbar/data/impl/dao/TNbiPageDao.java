/*
 * Plain JDBC access to the two-column T_NBI_PAGE table, with the property-to-column metadata
 * exposed to the CriteriaDao base class. The static insert, update, delete and load methods each
 * build SQL in a StringBuffer, open a DBean connection, bind parameters in placeholder order and
 * release resources with DBean.closeAll in finally. SQL and driver-loading failures are rethrown
 * wrapped in RTException.
 */
package com.ralvafen.foundation.app.navigationbar.data.impl.dao;

import com.ralvafen.foundation.app.navigationbar.data.TNbiPage;
import com.ralvafen.pub.framework.RTException;
import com.ralvafen.pub.framework.data.internal.CriteriaDao;
import com.ralvafen.pub.util.DBean;
import com.ralvafen.pub.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class TNbiPageDao extends CriteriaDao
{
	//setup the table map
	private static String table = "T_NBI_PAGE";
	/**
	 * Keyed by property name: pageId maps to PAGE_ID with type Long, and pageName maps to
	 * PAGE_NAME with type java.lang.String.
	 */
	private static HashMap columns = new HashMap();
	private static HashMap columnTypes = new HashMap();
	static
	{

			columns.put("pageId","PAGE_ID");
			columnTypes.put("pageId","Long");
			columns.put("pageName","PAGE_NAME");
			columnTypes.put("pageName","java.lang.String");
	}
	protected String getTable(){return table;}
	protected HashMap getColumns(){return columns ;}
	protected HashMap getColumnTypes(){return columnTypes ;}
	protected Object fillObject(ResultSet rs) throws SQLException
	{
		return fillEntity(rs);
	}
	/**
	 * Expects the ResultSet already positioned on a row. Because getLong yields 0 for SQL NULL and
	 * the id is set before wasNull is checked, a NULL PAGE_ID arrives as 0.
	 */
	public static TNbiPage fillEntity(ResultSet rs) throws SQLException
	{
		TNbiPage el = new TNbiPage();
		el.setPageId(new Long(rs.getLong("PAGE_ID")));
		if(!rs.wasNull())
			el.setPageId(new Long(rs.getLong("PAGE_ID")));
		el.setPageName(rs.getString("PAGE_NAME"));
		return el;
	}


public static Long insert(TNbiPage entity)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	StringBuffer buf=new StringBuffer();
	buf.append("insert into ").append("T_NBI_PAGE");
	buf.append("(");
	buf.append("PAGE_ID");
	buf.append(",").append("PAGE_NAME");
	buf.append(")");
	buf.append(" values(");
	// Two placeholders for the two columns give values(?,?); this count must track the column list
	// above.
	for(int i = 0; i < 2; i++)
	{
		buf.append(i==0? "?":",?");
	}
	buf.append(")");
	Log.debug(TNbiPageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		// pageId is assigned by the caller and must be non-null, since longValue() on null throws
		// NullPointerException.
		ps.setLong(pos++,entity.getPageId().longValue());
		Log.debug(TNbiPageDao.class,"pageId:"+entity.getPageId());
		ps.setString(pos++,entity.getPageName());
		Log.debug(TNbiPageDao.class,"pageName:"+entity.getPageName());
		ps.execute();
	}catch(SQLException e){
		throw new RTException(e);
	}catch (ClassNotFoundException e) {
		throw new RTException(e);
	}finally{
		DBean.closeAll(null,ps,db);
	}


		// The returned key is the one the caller set on the entity.
		return entity.getPageId();


}
public static void update(TNbiPage entity)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	StringBuffer buf=new StringBuffer();
	buf.append("update ").append("T_NBI_PAGE").append(" set ");
	buf.append("PAGE_NAME");
	buf.append("=");
			buf.append("?");
	buf.append(" where 1 = 1");
	buf.append(		"   and ");
	buf.append("PAGE_ID");
	buf.append(" = ");
				buf.append("?");
	Log.debug(TNbiPageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		ps.setString(pos++,entity.getPageName());
		// PAGE_NAME is the only updated column. PAGE_ID, bound second, selects the row, and a
		// missing row simply updates nothing.
		ps.setLong(pos++,entity.getPageId().longValue());
		ps.execute();
	}catch(SQLException e){
		throw new RTException(e);
	}catch (ClassNotFoundException e) {
		throw new RTException(e);
	}finally{
		DBean.closeAll(null,ps,db);
	}




}
public static void delete(Long pageId)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	StringBuffer buf=new StringBuffer();
	buf.append("delete from ").append("T_NBI_PAGE");
	buf.append(" where 1 = 1");
	buf.append(		"   and ");
	buf.append("PAGE_ID");
	buf.append(" = ");
				buf.append("?");
	Log.debug(TNbiPageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		// pageId must be non-null; deleting an id that has no row succeeds silently.
		ps.setLong(pos++,pageId.longValue());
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
public static TNbiPage load(Long pageId)
{
	DBean db=new DBean();
	PreparedStatement ps=null;
	ResultSet rs=null;
	StringBuffer buf=new StringBuffer();
	buf.append("select * from ").append("T_NBI_PAGE");
	buf.append(" ");
	buf.append("where ");
	buf.append("1=1 ");
	buf.append("   and PAGE_ID = ?");
	Log.debug(TNbiPageDao.class,buf.toString());
	try
	{
		db.connect();
		Connection con=db.getConnection();
		ps=con.prepareStatement(buf.toString());
		int pos=1;
		ps.setLong(pos++,pageId.longValue());
		rs=ps.executeQuery();
		TNbiPage entity=null;
		// Null is returned when no page has this id; otherwise the first matching row is mapped by
		// fillEntity.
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
		DBean.closeAll(rs,ps,db);
	}
}
}
