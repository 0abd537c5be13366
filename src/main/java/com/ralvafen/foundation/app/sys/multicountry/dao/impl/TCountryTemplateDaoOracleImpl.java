/*
 * Reads and writes rows of T_COUNTRY_TEMPLATE through JDBC, mapping each row to a TCountryTemplate
 * keyed by its country id. Each database operation opens its own DBean connection, builds its SQL
 * in a StringBuffer, binds values by position with a running pos counter, and closes the result
 * set, statement and connection in a finally block. fillEntity is the single row-to-object mapping
 * used by load, search and fillObject. Checked failures in create, update, remove and load are
 * converted by ExceptionFactory.parse before being thrown, while search rethrows any exception as
 * it is.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao.impl;

import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplate;
import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDao;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Oracle DAO implementation class of TCountryTemplate.
 */
public class TCountryTemplateDaoOracleImpl
    implements TCountryTemplateDao
{

	/**
	 * Logger for this class
	 */
	private static Log log = Log.getLogger(TCountryTemplateDaoOracleImpl.class);
	
	/**
	 * Table name plus property-to-column and property-to-type maps; being static, one copy serves
	 * every instance.
	 */
	private static String table;
	private static HashMap columns = new HashMap();
	private static HashMap columnTypes = new HashMap();

	/**
	 * Runs once when the class loads; each put pairs a bean property with its column name or Java
	 * type name, the same three columns the SQL below uses.
	 */
	static
	{
		{
			table = "T_COUNTRY_TEMPLATE";

			columns.put("countryId", "COUNTRY_ID");
			columnTypes.put("countryId", "java.lang.Long");

			columns.put("updateId", "UPDATE_ID");
			columnTypes.put("updateId", "java.lang.Long");

			columns.put("updateTime", "UPDATE_TIME");
			columnTypes.put("updateTime", "java.util.Date");

		}
	}

	public TCountryTemplateDaoOracleImpl()
	{
	}

	protected String getTable()
	{
		return table;
	}

	/**
	 * Returns the shared map itself, so a change made through it is seen by every instance.
	 */
	protected HashMap getColumns()
	{
		return columns;
	}

	protected HashMap getColumnTypes()
	{
		return columnTypes;
	}

	protected Object fillObject(ResultSet rs)
	throws SQLException
	{
		return fillEntity(rs);
	}

	/**
	 * Builds one entity from the current row, so the caller must already have moved the cursor
	 * onto a row with next().
	 */
	public TCountryTemplate fillEntity(ResultSet rs)
	throws SQLException
	{
		TCountryTemplate entity = new TCountryTemplate();
		entity.setCountryId(new Long(rs.getLong("COUNTRY_ID")));
		// getLong returns 0 for SQL NULL, so wasNull is checked right after the read; a NULL
		// COUNTRY_ID gives null, while a stored 0 stays 0.
		if (rs.wasNull())
			entity.setCountryId(null);

		entity.setUpdateId(new Long(rs.getLong("UPDATE_ID")));
		if (rs.wasNull())
			entity.setUpdateId(null);

		// getTimestamp already returns null for SQL NULL, so no wasNull check is needed.
		entity.setUpdateTime(rs.getTimestamp("UPDATE_TIME"));

		return entity;
	}

	public Long create(TCountryTemplate entity)
	throws GenericException
	{
		// The key comes only from the caller, with no generated fallback, so a null id is rejected
		// before any connection is opened.
		if(entity.getCountryId()==null)
			throw new RuntimeException("CountryId is null");
		
		DBean db = null;
		db = new DBean(false,false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("insert into T_COUNTRY_TEMPLATE(");

		buf.append("COUNTRY_ID");
		buf.append(",UPDATE_ID");
		buf.append(",UPDATE_TIME");
		buf.append(")");
		buf.append(" values(");
		// Must match the three column names above; with 3 the loop appends ?,?,? .
		int count = 3;
		for (int i = 0; i < count; i++)
			buf.append(i == 0 ? "?" : ",?");
		buf.append(")");
		log.debug(buf.toString());
		try
		{
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			// pos starts at 1 and each bind advances it, so the binds must follow the column order
			// written in the SQL.
			int pos = 1;

			if (entity.getCountryId() != null)
				ps.setLong(pos++, entity.getCountryId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);
			log.debug("countryId:" + entity.getCountryId());

			if (entity.getUpdateId() != null)
				ps.setLong(pos++, entity.getUpdateId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);
			log.debug("updateId:" + entity.getUpdateId());

			// Copies the date's milliseconds into a Timestamp; a null updateTime binds SQL NULL.
			ps.setTimestamp(
					pos++,
					entity.getUpdateTime()!=null?
					new Timestamp(entity.getUpdateTime().getTime())
					:null);
			log.debug("updateTime:" + entity.getUpdateTime());

			ps.execute();
		}
		catch (SQLException e)
		{
			// ExceptionFactory.parse turns the checked exception into the one thrown to the
			// caller.
			throw ExceptionFactory.parse(e);
		}
		catch (ClassNotFoundException e)
		{
			throw ExceptionFactory.parse(e);
		}
		finally
		{
			// Runs on success and failure alike, so the statement and connection are released even
			// when execute throws.
			DBean.closeAll(null, ps, db);
		}
		// Returns the caller-supplied key, which the insert does not change.
		return entity.getCountryId();
	}

	public void update(TCountryTemplate entity)
	throws GenericException
	{
		DBean db = null;
		db = new DBean(false,false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("update T_COUNTRY_TEMPLATE set ");

		// COUNTRY_ID is bound in the SET list and in the WHERE clause from the same getter, so
		// this rewrites the row's other columns but cannot move it to a new key.
		buf.append("COUNTRY_ID=?");
		buf.append(",UPDATE_ID=?");
		buf.append(",UPDATE_TIME=?");
		// where 1 = 1 lets every real condition start with and.
		buf.append(" where 1 = 1");
		buf.append("   and COUNTRY_ID = ?");
		log.debug(buf.toString());
		try
		{
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			int pos = 1;

			if (entity.getCountryId() != null)
				ps.setLong(pos++, entity.getCountryId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			if (entity.getUpdateId() != null)
				ps.setLong(pos++, entity.getUpdateId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			ps.setTimestamp(
					pos++,
					entity.getUpdateTime()!=null?
					new Timestamp(entity.getUpdateTime().getTime())
					:null);

			// A null countryId binds NULL here, and COUNTRY_ID = NULL matches no row in SQL, so
			// nothing is updated.
			if (entity.getCountryId() != null)
				ps.setLong(pos++, entity.getCountryId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			ps.execute();
		}
		catch (SQLException e)
		{
			throw ExceptionFactory.parse(e);
		}
		catch (ClassNotFoundException e)
		{
			throw ExceptionFactory.parse(e);
		}
		finally
		{
			DBean.closeAll(null, ps, db);
		}
	}

	public void remove(Long countryId)
	throws GenericException
	{
		DBean db = null;
		db = new DBean(false,false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("delete from T_COUNTRY_TEMPLATE");
		buf.append(" where 1 = 1");
		buf.append("   and COUNTRY_ID = ?");
		log.debug(buf.toString());
		try
		{
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			int pos = 1;

			// As in update, a null id binds NULL, which matches no row, so the delete removes
			// nothing.
			if (countryId != null)
				ps.setLong(pos++, countryId.longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			ps.execute();
		}
		catch (SQLException e)
		{
			throw ExceptionFactory.parse(e);
		}
		catch (ClassNotFoundException e)
		{
			throw ExceptionFactory.parse(e);
		}
		finally
		{
			DBean.closeAll(null, ps, db);
		}
	}

	public TCountryTemplate load(Long countryId)
	throws ObjectNotFoundException,GenericException
	{
		DBean db = null;
		db = new DBean(false,false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_COUNTRY_TEMPLATE ");
		buf.append(" where 1=1 ");
		buf.append("   and COUNTRY_ID = ?");
		log.debug(buf.toString());
		try
		{
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			int pos = 1;
			if (countryId != null)
				ps.setLong(pos++, countryId.longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			rs = ps.executeQuery();
			TCountryTemplate entity = null;
			// Only the first matching row is read; when none matches, null is returned rather than
			// an exception.
			if (rs.next())
			{
				entity = fillEntity(rs);
			}
			return entity;
		}
		catch (SQLException e)
		{
			throw ExceptionFactory.parse(e);
		}
		catch (ClassNotFoundException e)
		{
			throw ExceptionFactory.parse(e);
		}
		finally
		{
			DBean.closeAll(rs, ps, db);
		}
	}

	/**
	 * Lists every row, or only the row whose id equals countryId when it is non-empty, ordered by
	 * country id, with each entity's updater name filled in.
	 */
	public List<TCountryTemplate> search(String countryId) throws Exception {
		DBean db = null;
	    db = new DBean(false,false);

	    Connection conn = null;
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    List<TCountryTemplate> l = new ArrayList<TCountryTemplate>();

	    StringBuffer buf = new StringBuffer();
	    buf.append("select * from ").append(table).append(" ");
	    buf.append(" where 1=1 ");
	    // This test and the one before the bind are the same, so the placeholder and its parameter
	    // always appear together; for null or "" the query has no placeholder and returns every
	    // row.
	    if (!StringUtils.isNullOrEmpty(countryId)){
		    buf.append(" and COUNTRY_ID = ?");
	    }
	    buf.append(" order by country_id");
	    
	    try
	    {
	      db.connect();
	      conn = db.getConnection();
	      pstmt = conn.prepareStatement(buf.toString());
	      if (!StringUtils.isNullOrEmpty(countryId)){
	          // new Long parses the text, so a non-numeric value such as "abc" throws
	          // NumberFormatException, which leaves through the catch below unchanged.
	          pstmt.setLong(1, new Long(countryId).longValue());
	      }
	      rs = pstmt.executeQuery();
	      while (rs.next())
	      {
	    	TCountryTemplate entity = fillEntity(rs);
	    	// The user is looked up once per row with a non-null updateId, so N rows can mean N
	    	// lookups.
	    	if (entity.getUpdateId() != null)
	    		entity.setUpdateName(SysMgmtDSLocator.getUserDS().getUserByUserID
	    				(entity.getUpdateId()).getUserName());
	        l.add(entity);
	      }
	    }
	    catch (Exception e)
	    {
	      // Unlike the other methods, any exception is rethrown unchanged instead of being passed
	      // through ExceptionFactory.
	      throw e;
	    }
	    finally
	    {
	      // Also closes the result set, since this method reads rows.
	      DBean.closeAll(rs, pstmt, db);
	    }
	    return l;	
	}
	


}
