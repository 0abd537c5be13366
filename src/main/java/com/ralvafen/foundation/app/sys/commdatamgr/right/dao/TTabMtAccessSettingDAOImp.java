/*
 * Reads and writes rows of T_TAB_MT_ACCESS_SETTING, where each row grants one role one access
 * letter (A, D, U or R) on one table. The lookups build SQL with escaped values and run it on a
 * DBean connection opened for each call. The per-component lookup folds the four letters into
 * columns of one row per table. saveOrUpdate runs in one transaction and inserts or deletes each
 * letter's row so that the rows match each setting's four flags, logging every change through
 * SQLCommandLogger on the same connection.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.right.data.TTabMtAccessSetting;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.SQLCommandLogger;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

public class TTabMtAccessSettingDAOImp implements TTabMtAccessSettingDAO
{ 
  /**
   * Used only to record a failed rollback in saveOrUpdate.
   */
  private static final Log logger = Log.getLogger(TTabMtAccessSettingDAOImp.class);
  
  public TTabMtAccessSettingDAOImp()
  {}

  /**
   * Binds the role id to the first placeholder and the table id to the second, matching ROLE_ID=?
   * and TABLE_ID=?. The result set is updatable, which lets saveOrUpdate insert and delete rows
   * through it. The caller must close the returned statement.
   */
  private static PreparedStatement prepareAccessQuery(Connection conn, String command, String roleId, String tableId) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(command, java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,
                                                 java.sql.ResultSet.CONCUR_UPDATABLE);
    ps.setString(1, roleId);
    ps.setString(2, tableId);
    return ps;
  }

  /**
   * @see com.ralvafen.foundation.app.sys.commdatamgr.right.dao.TTabMtAccessSettingDAO#findRightSettingByRole$TabName
   */
  public Collection findRightSettingByRole$TabName(String roleStr, String table_name)
  {
	// Collects the distinct access letters granted on the named table to any role listed by
	// Tools.getRoleIDsStr, whose text goes into the IN list unchanged. The result is an empty
	// Vector when nothing matches.
	Collection rights = new Vector();
	String command = "select distinct(ACCESS_TYPE) ACCESS_TYPE from T_TAB_MT_ACCESS_SETTING where TABLE_ID in (select TABLE_ID from T_TAB_MT_TABLE_DEF where TABLE_NAME='"+(table_name == null ? null : StringUtils.escapeSql(table_name))+"') and ROLE_ID in ("+Tools.getRoleIDsStr()+")";
		
	DBean db = new DBean(false,false);
    Statement statement = null;
    ResultSet result = null;
    
    try
	{
		db.connect();
		Connection conn = db.getConnection();
		
		statement = conn.createStatement();
		result = statement.executeQuery(command);
		
		while (result.next())
		{
			rights.add(result.getString(1));
		}
	}
	catch (SQLException e)
	{
	  // Checked failures from connecting or querying surface as the unchecked RTException.
	  throw new RTException(e);
	}
	catch (ClassNotFoundException e)
	{
		throw new RTException(e);
	}
	finally
	{
		DBean.closeAll(result, statement, db);
	}

	return rights;

  }

  /**
   * <p>根据角色ID返回权限项的设置</p>
   * @param role_id 角色id
   * @throws com.ralvafen.foundation.module.GenericException
   * @return Collection
   */
  public Collection findRightSettingByRole$ComponentId(String role_id, String component_id) throws GenericException
  {
    Collection colDefs = null;
    String roleId = role_id == null ? null : StringUtils.escapeSql(role_id);
    // Each scalar subquery returns the access letter if the role holds that type on the table, and
    // null otherwise. For example, with rows A and R for role 5 on table 12, the row reads
    // ADD_RIGHT=A, DELETE_RIGHT=null, UPDATE_RIGHT=null, READ_RIGHT=R.
    String command= 
    			"select table_id,"
				+ "table_name,"
				+ "(select ACCESS_TYPE from t_tab_mt_access_setting "
				+ "where ROLE_ID='" + roleId + "' and TABLE_ID=a.TABLE_ID "
				+ "AND ACCESS_TYPE='A') ADD_RIGHT,"
				+ "(select ACCESS_TYPE from t_tab_mt_access_setting "
				+ "where ROLE_ID='" + roleId + "' and TABLE_ID=a.TABLE_ID "
				+ "AND ACCESS_TYPE='D') DELETE_RIGHT,"
				+ "(select ACCESS_TYPE from t_tab_mt_access_setting "
				+ "where ROLE_ID='" + roleId + "' and TABLE_ID=a.TABLE_ID "
				+ "AND ACCESS_TYPE='U') UPDATE_RIGHT,"
				+ "(select ACCESS_TYPE from t_tab_mt_access_setting "
				+ "where ROLE_ID='" + roleId + "' and TABLE_ID=a.TABLE_ID "
				+ "AND ACCESS_TYPE='R') READ_RIGHT ";
	
    // A null component id selects tables whose COMPONENT_ID is null, rather than comparing against
    // text.
    if (component_id == null)
      command += "from t_tab_mt_table_def a where COMPONENT_ID is null";
    else
      command += "from t_tab_mt_table_def a where COMPONENT_ID = '" + StringUtils.escapeSql(component_id) + "'";
    
    DBean db = new DBean(false,false);
    try
    {
      db.connect();
      Connection conn = db.getConnection();
      // Tools.create receives the open connection, the SQL and TTabMtAccessSetting.class. Its
      // collection is returned unchanged, and the connection is closed only after it returns.
      colDefs = Tools.create(conn, command,TTabMtAccessSetting.class);
    }
    catch (SQLException e)
    {
      throw new RTException(e);
    }
    catch (ClassNotFoundException e)
    {
      throw new RTException(e);
    }
    finally
    {
      db.close();
    }

    return colDefs;
  }

  /**
   * <p>更新角色权限设置</p>
   * @param settings Collection
   * @throws com.ralvafen.foundation.module.GenericException
   */
  public void saveOrUpdate(Collection settings) throws GenericException
  {
	Connection conn = null;
	ResultSet result = null;
	Statement statement = null;
	String command = null;
	DBean db = new DBean(false,false);

	try
	{
	  db.connect();
	  conn=db.getConnection();
	  
	  // Auto-commit is off so that every insert and delete across all settings commits once at the
	  // end, or rolls back together on any exception.
	  conn.setAutoCommit(false);
	  
	  // An empty collection skips the loop and commits no changes.
	  int size = settings.size();
	  TTabMtAccessSetting[] setting = new TTabMtAccessSetting[size];
	  settings.toArray(setting);

	  String commandPrefix;
	  boolean has;

	  statement = conn.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,
								   		java.sql.ResultSet.CONCUR_UPDATABLE);
	  for (int i = 0; i < size; i++)
      {
		// For each setting, the same step runs for the letters A, D, U and R, driven by getAdd,
		// getDelete, getUpdate and getRead. Each step looks up the row, deletes it when the flag
		// is false, and inserts it when the flag is true and it is absent. For example, add=true
		// and read=false with only an R row present inserts an A row and deletes the R row.
		commandPrefix = "select ROLE_ID,TABLE_ID,ACCESS_TYPE from t_tab_mt_access_setting ";
		commandPrefix += "where ROLE_ID=? and TABLE_ID=?";
		PreparedStatement query;
  	  	command = commandPrefix + " and ACCESS_TYPE='A'";
	  	
		query = prepareAccessQuery(conn, command, setting[i].getRole_Id(), setting[i].getTable_Id());
		statement = query;
		result = query.executeQuery();
		// has tells whether a matching row exists; when it is true, next() has left the cursor on
		// that row, and deleteRow removes it.
		has = result.next();

		if (!setting[i].getAdd())
		{
		  if (has)
		  {
			result.moveToCurrentRow();
			result.deleteRow();
			// Each change is logged against the table id as a quoted SQL expression whose ||
			// concatenation yields the matching delete statement, with the ids escaped.
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),"'delete t_tab_mt_access_setting where ROLE_ID='''||'" + 
														StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''' and TABLE_ID='''||'" + StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''' and ACCESS_TYPE='''||'A'||''''");
		  }
		}
		else
		{
		  if (!has)
		  {
  		    // Columns 1 to 3 follow the select order ROLE_ID, TABLE_ID, ACCESS_TYPE, so the new
  		    // row gets the setting's ids and the letter.
  		    result.moveToInsertRow();
			result.updateString(1, setting[i].getRole_Id());
			result.updateString(2, setting[i].getTable_Id());
			result.updateString(3, "A");
			result.insertRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),
						"'insert into t_tab_mt_access_setting (ROLE_ID,TABLE_ID,ACCESS_TYPE) values('''||'" + StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''','''||'" + 
						StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''','''||'A'||''')'");
		  }
		}
		// These are closed before the next letter's lookup because statement and result are
		// reassigned to the new query.
		result.close();
		statement.close();

  	    // Same lookup, then delete or insert, for the D letter, driven by getDelete.
  	    command = commandPrefix + " and ACCESS_TYPE='D'";
		query = prepareAccessQuery(conn, command, setting[i].getRole_Id(), setting[i].getTable_Id());
		statement = query;
		result = query.executeQuery();
		has = result.next();

		if (!setting[i].getDelete()) 
		{
		  if (has)
		  {
			result.moveToCurrentRow();
			result.deleteRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),"'delete t_tab_mt_access_setting where ROLE_ID='''||'" + 
													StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''' and TABLE_ID='''||'" + StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''' and ACCESS_TYPE='''||'D'||''''");
		  }
		}
		else
		{
		  if (!has) 
		  {
		    result.moveToInsertRow();
			result.updateString(1, setting[i].getRole_Id());
			result.updateString(2, setting[i].getTable_Id());
			result.updateString(3, "D");
			result.insertRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),
						"'insert into t_tab_mt_access_setting (ROLE_ID,TABLE_ID,ACCESS_TYPE) values('''||'" + StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''','''||'" + 
						StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''','''||'D'||''')'");
		  }
		}

		result.close();
		statement.close();

    	// Same step for U, driven by getUpdate.
    	command = commandPrefix + " and ACCESS_TYPE='U'";
		query = prepareAccessQuery(conn, command, setting[i].getRole_Id(), setting[i].getTable_Id());
		statement = query;
		result = query.executeQuery();
		has = result.next();

		if (!setting[i].getUpdate())
		{
		  if (has) 
		  {
			result.moveToCurrentRow();
			result.deleteRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),"'delete t_tab_mt_access_setting where ROLE_ID='''||'" + 
														StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''' and TABLE_ID='''||'" + StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''' and ACCESS_TYPE='''||'U'||''''");
		  }
		}
		else
		{
		  if (!has)
		  {
  		    result.moveToInsertRow();
			result.updateString(1, setting[i].getRole_Id());
			result.updateString(2, setting[i].getTable_Id());
			result.updateString(3, "U");
			result.insertRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),
						"'insert into t_tab_mt_access_setting (ROLE_ID,TABLE_ID,ACCESS_TYPE) values('''||'" + StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''','''||'" + 
						StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''','''||'U'||''')'");
		  }
		}
		result.close();
		statement.close();

    	// Same step for R, driven by getRead.
    	command = commandPrefix + " and ACCESS_TYPE='R'";
		query = prepareAccessQuery(conn, command, setting[i].getRole_Id(), setting[i].getTable_Id());
		statement = query;
		result = query.executeQuery();
		has = result.next();

		if (!setting[i].getRead())
		{
		  if (has)
		  {
			result.moveToCurrentRow();
			result.deleteRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),"'delete t_tab_mt_access_setting where ROLE_ID='''||'" + 
														StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''' and TABLE_ID='''||'" + StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''' and ACCESS_TYPE='''||'R'||''''");
		  }
		}
		else
		{
		  if (!has)
		  {
  		    result.moveToInsertRow();
			result.updateString(1, setting[i].getRole_Id());
			result.updateString(2, setting[i].getTable_Id());
			result.updateString(3, "R");
			result.insertRow();
			SQLCommandLogger.log(conn,setting[i].getTable_Id(),
						"'insert into t_tab_mt_access_setting (ROLE_ID,TABLE_ID,ACCESS_TYPE) values('''||'" + StringUtils.escapeSql(setting[i].getRole_Id()) + "'||''','''||'" + 
						StringUtils.escapeSql(setting[i].getTable_Id()) + "'||''','''||'R'||''')'");
		  }
		}
      }
    
	   conn.commit();
	} catch (Exception e){
	    // Any exception rolls back every change made by this call and logs a failed rollback, then
	    // the exception is rethrown wrapped in RTException.
	    try{
	      conn.rollback();
	    }catch(SQLException e1){
	      logger.error(e1);
	    }
		throw new RTException(e);
	} finally {
	    try{
	      // Auto-commit is turned back on before closing, and a failure here is ignored so that
	      // the close still runs.
	      conn.setAutoCommit(true);
	    }catch(SQLException e1){
	    }
	    DBean.closeAll(result, statement, db);
    }

  }
}
