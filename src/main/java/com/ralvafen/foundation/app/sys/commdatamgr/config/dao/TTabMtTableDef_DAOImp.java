/*
 * Manages table definitions in T_TAB_MT_TABLE_DEF and the rows keyed to them. Saving goes through
 * the stored procedure PKG_PUB_COMMDMGR.P_SYNCH_DEF, whose output parameters fill the returned
 * T_Tab_Mt_Table_Def. Lookups and listing use plain queries, through Tools or a PreparedStatement.
 * Deletion clears the column, access-setting and history rows before the definition itself, all in
 * one transaction. Every method opens and closes its own DBean connection.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TTabMtTableDef_DAOImp implements TTabMtTableDefDAO
{
	/**
	 * Used only by loadTabListByComponentId, to print its built SQL at debug level.
	 */
	Log logger=Log.getLogger(TTabMtTableDef_DAOImp.class);
	
	public T_Tab_Mt_Table_Def saveOrModifyTabDef(String[] datas) throws Exception
	{
		CallableStatement cstmt=null;
		// The eight placeholders take datas[0] to datas[7] in order, so an array shorter than
		// eight entries fails inside the try and surfaces as RTException.
		String command="{call PKG_PUB_COMMDMGR.P_SYNCH_DEF(?,?,?,?,?,?,?,?)}";
		DBean db=new DBean(false, false);
		Connection conn=null;
		try
		{
			db.connect();
			conn=db.getConnection();
			cstmt=conn.prepareCall(command);
			cstmt.setString(1,datas[0]);//Table_ID
			cstmt.setString(2,datas[1]);//Component_ID
			cstmt.setString(3,datas[2]);//Table_Name
			cstmt.setString(4,datas[3]);//Table_Desc
			cstmt.setString(5,datas[4]);//Logic_Delete
			cstmt.setString(6,datas[5]);//Allow_Modify_All_Record
			cstmt.setString(7,datas[6]);//Read_Only_Record_Condition
			cstmt.setString(8,datas[7]);//Operator_Id
			

			// Positions 1 to 6 are both inputs and outputs, so the procedure can overwrite them,
			// and their returned values are what the result object is built from.
			cstmt.registerOutParameter(1,Types.VARCHAR);//Component_ID
			cstmt.registerOutParameter(2,Types.VARCHAR);//Table_Name
			cstmt.registerOutParameter(3,Types.VARCHAR);//Table_Desc
			cstmt.registerOutParameter(4,Types.VARCHAR);//Logic_Delete
			cstmt.registerOutParameter(5,Types.VARCHAR);//Allow_Modify_All_Record
			cstmt.registerOutParameter(6,Types.VARCHAR);//Read_Only_Record_Condition

			cstmt.executeUpdate();
			
			// The new definition takes its fields from output positions 1 through 6 in that order;
			// no table id is set on it.
			T_Tab_Mt_Table_Def def=new T_Tab_Mt_Table_Def();

			def.setComponent_Id(cstmt.getString(1));//Component_ID
			def.setTable_Name(cstmt.getString(2));//Table_Name
			def.setTable_Desc(cstmt.getString(3));//Table_Desc
			def.setLogic_Delete(cstmt.getString(4));//Logic_Delete
			def.setAllow_Modify_All_Record((cstmt.getString(5)));//Allow_Modify_All_Record
			def.setRead_Only_Record_Condition((cstmt.getString(6)));//Read_Only_Record_Condition

			return def;
		}
		catch(Exception e)
		{
			// On any failure the connection is rolled back before the cause is wrapped in
			// RTException.
			conn.rollback();
			throw new RTException(e);
		}
		finally
		{
			try
			{
				// The callable statement is closed before the DBean; a close failure is only
				// printed and does not stop db.close.
				cstmt.close();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			db.close();
		}
	}		
	
	//根据表名取得表ID
	public String getIdByName(String name) throws Exception 
	{
		PreparedStatement statement=null;
		ResultSet result=null;
		String table_id=null;
		// Exact match on TABLE_NAME, with no upper-casing; only the first row is read, and null
		// comes back when none matches.
		String command="select TABLE_ID from T_TAB_MT_TABLE_DEF where TABLE_NAME=?";
		DBean db=new DBean(false, false);
		try
		{
			db.connect();
			Connection conn=db.getConnection();
			statement=conn.prepareStatement(command);
			statement.setString(1,name);
			result=statement.executeQuery();
			if(result.next())
			{
				table_id=result.getString(1);
			}
		}
		catch(SQLException e)
		{
			throw new RTException(e);
		}
		catch(ClassNotFoundException e)
		{
			throw new RTException(e);
		}
		finally
		{
			// closeAll receives the result set, statement and DBean, and the first two may still
			// be null if connecting failed.
			DBean.closeAll(result, statement, db);
		}
		return table_id;
	}
	
	
	public String getNameById(String id) throws Exception 
	{
		PreparedStatement statement=null;
		ResultSet result=null;
		String table_name=null;
		// Mirrors getIdByName in the other direction, returning the first matching TABLE_NAME or
		// null.
		String command="select TABLE_NAME from T_TAB_MT_TABLE_DEF where TABLE_ID=?";
		DBean db=new DBean(false,false);
		try
		{
			db.connect();
			Connection conn=db.getConnection();
			statement=conn.prepareStatement(command);
			statement.setString(1,id);
			result=statement.executeQuery();
			if(result.next())
			{
				table_name=result.getString(1);
			}
		}
		catch(SQLException e)
		{
			throw new RTException(e);
		}
		catch(ClassNotFoundException e)
		{
			throw new RTException(e);
		}
		finally
		{
			DBean.closeAll(result, statement, db);
		}
		return table_name;
	}
	
	//根据表ID取得表定义
	public T_Tab_Mt_Table_Def findTabDefById(String id) throws Exception 
	{
		// TABLE_ID itself is not selected, so the returned definition holds only these five
		// values; when no row matches, def stays null.
		String command="select TABLE_NAME,TABLE_DESC,LOGIC_DELETE,ALLOW_MODIFY_ALL_RECORD,READ_ONLY_RECORD_CONDITION from t_tab_mt_table_def where table_id=?";
		T_Tab_Mt_Table_Def def=null;
		DBean db=new DBean(false, false);
		try
		{
			db.connect();
			Connection conn=db.getConnection();
			List<Object> params=new ArrayList<Object>();
			params.add(id);
			Collection defs=Tools.create(conn, command, T_Tab_Mt_Table_Def.class,params);
			Iterator iterator=defs.iterator();
			if(iterator.hasNext())
				def=(T_Tab_Mt_Table_Def)iterator.next();
		}
		catch(SQLException e)
		{
			throw new RTException(e);
		}
		catch(ClassNotFoundException e)
		{
			throw new RTException(e);
		}
		finally
		{
			db.close();
		}
		return def;
	}
	
	//删除表定义
	public void deleteTabDefById(String id) throws Exception
	{
		// Rows keyed by table_id in three other tables are deleted before the t_tab_mt_table_def
		// row itself; command4 runs third and command3 last.
		String command1="delete t_tab_mt_column where table_id=?";
        String command2="delete t_tab_mt_access_setting where table_id=?";
        String command4="delete t_tab_mt_history where table_id=?";
		String command3="delete t_tab_mt_table_def where table_id=?";
		T_Tab_Mt_Table_Def def=null;
		Connection conn=null;
		DBean db=new DBean(false,false);
		try
		{
			db.connect();
			conn=db.getConnection();
			// With autocommit off the four deletes form one unit, so a failure part-way leaves the
			// earlier deletes uncommitted and they are rolled back.
			conn.setAutoCommit(false);
			List<Object> params=new ArrayList<Object>();
			// One params list holding the id serves all four statements.
			params.add(id);
			Tools.excute(conn,command1,params);
			Tools.excute(conn,command2,params);
            Tools.excute(conn,command4,params);
			Tools.excute(conn,command3,params);
			conn.commit();
		}
		catch(Exception e)
		{
			conn.rollback();
			throw new RTException(e);
		}
		finally
		{
            // Autocommit is restored, and errors are swallowed so db.close still runs.
            try {conn.setAutoCommit(true);}
            catch (Exception ex){}
			db.close();
		}
	}
	
	public Collection loadTabListByComponentId(String id) throws Exception {
		Collection list=null;
		// Lists the component's definitions that one of the role ids from Tools.getRoleIDsStr may
		// read (ACCESS_TYPE 'R'); the role list is spliced into the IN clause text while the
		// component id is bound, and the value aliased SYS_LOCKER_ID is the locking user's
		// USER_NAME from t_user rather than an id.
		String sql="select TABLE_ID,TABLE_NAME,TABLE_DESC,SYS_LOCK_TIME," +
				"(select USER_NAME from t_user where t_user.USER_ID=t_tab_mt_table_def.SYS_LOCKER_ID) SYS_LOCKER_ID " +
				"from t_tab_mt_table_def where component_id=? and TABLE_ID " +
				"in (select TABLE_ID FROM T_TAB_MT_ACCESS_SETTING where ROLE_ID in(" +
				Tools.getRoleIDsStr()+") and ACCESS_TYPE='R')";
		DBean db=new DBean(false,false);
		try
		{
			db.connect();
			Connection conn=db.getConnection();
			if(logger.isDebugEnabled())
			{
				logger.debug(sql);
			}
			List<Object> params=new ArrayList<Object>();
			params.add(id);
			list=Tools.create(conn,sql,T_Tab_Mt_Table_Def.class,params);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			db.close();
		}
		return list;
	}
}
