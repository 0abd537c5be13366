/*
 * Reads T_COMPONENT_DEF, turning a component id into its name and back, each taking the first
 * matching row or null, and loads every component into an array of ComponentDefBo. Each call opens
 * its own DBean connection and wraps SQL and driver failures in RTException. In finally it passes
 * the result, statement and DBean to DBean.closeAll.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentDefBo;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class T_Component_DefDAOImp implements T_Component_DefDAO
{
	public T_Component_DefDAOImp()
	{
		super();
	}
	/**
	 * Only constructs an instance and discards it, touching no database.
	 */
	public static void main(String[] args)
	{
		new T_Component_DefDAOImp();
	}
	public String getComponentNameById(String id) throws Exception {
		PreparedStatement pstmt=null;
		ResultSet result=null;
		String component_name=null;
		String command="select COMPONENT_NAME from T_COMPONENT_DEF where COMPONENT_ID=?";
		DBean db=new DBean(false,false);
		try
		{
			db.connect();
			Connection conn=db.getConnection();
			pstmt=conn.prepareStatement(command);
			pstmt.setString(1,id);
			result=pstmt.executeQuery();
			if(result.next())
			{
				component_name=result.getString(1);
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
			DBean.closeAll(result,pstmt,db);
		}
		return component_name;
	}
	
	
	public String getComponentIdByName(String name) throws Exception {
			PreparedStatement pstmt=null;
			ResultSet result=null;
			// Holds the COMPONENT_ID of the first row whose name matches, and stays null when none
			// does.
			String component_name=null;
			String command="select COMPONENT_ID from T_COMPONENT_DEF where COMPONENT_NAME=?";
			DBean db=new DBean(false,false);
			try
			{
				db.connect();
				Connection conn=db.getConnection();
				pstmt=conn.prepareStatement(command);
				pstmt.setString(1,name);
				result=pstmt.executeQuery();
				if(result.next())
				{
					component_name=result.getString(1);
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
				DBean.closeAll(result,pstmt,db);
			}
			return component_name;
		}
		
		public ComponentDefBo[] getAllComponentsDef() throws Exception {
			Statement statement=null;
			ResultSet result=null;
			ComponentDefBo[] compsdef=null;
			Vector vt=new Vector();
			// With no WHERE or ORDER BY, all components come back in whatever order the database
			// returns.
			String sql="select COMPONENT_ID,COMPONENT_NAME from T_COMPONENT_DEF";
			DBean db=new DBean(false,false);
			try
			{
				db.connect();
				Connection conn=db.getConnection();
				statement=conn.createStatement();
				result=statement.executeQuery(sql);
				while(result.next())
				{
					ComponentDefBo newComp=new ComponentDefBo();
					String comp_id=result.getString(1);
					String comp_name=result.getString(2);
					newComp.setComponent_id(comp_id);
					newComp.setComponent_name(comp_name);
					vt.add(newComp);
				}
				// The Vector collects rows while their count is unknown, then is copied into an
				// exactly sized array, which is empty rather than null when the table has no rows.
				compsdef=new ComponentDefBo[vt.size()];
				vt.copyInto(compsdef);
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
				DBean.closeAll(result,statement,db);
			}
			return compsdef;
		}
}
