/*
 * Reads and updates per-column metadata rows in T_TAB_MT_COLUMN, found either by table id or by a
 * table name that is upper-cased and resolved through t_tab_mt_table_def. Each method opens its
 * own DBean connection, hands a parameterized statement to Tools, and closes the DBean in finally,
 * so no connection state is shared between calls. The reads map rows onto T_Tab_Mt_Column objects,
 * most of them ordered by DISPLAY_ORDER. update writes a whole batch of column settings inside one
 * transaction.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Column;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.SQLCommandLogger;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TTabMtColumnDAOImp implements T_Tab_Mt_Column_DAO
{
    private static final Log logger=Log.getLogger(TTabMtColumnDAOImp.class);
    /**
     * 根据Tab_Id查找该Tab里的所有字段信息
     */
    public Collection findColDefsByTabId(String table_id) throws GenericException
    {
        Collection colDefs=null;
        String command="select * from T_TAB_MT_COLUMN where TABLE_ID=? order by DISPLAY_ORDER";
        DBean db=new DBean(false,false);
        List<Object> params=new ArrayList<Object>();
        params.add(table_id);
        try
        {
            db.connect();
            Connection conn=db.getConnection();
            // The single TABLE_ID value in params fills the one placeholder, and the ORDER BY
            // hands callers the columns in display order.
            colDefs=Tools.create(conn,command,T_Tab_Mt_Column.class,params);
        }
        catch (SQLException e)
        {
           // Both checked failures are wrapped in the unchecked RTException, and the DBean is
           // still closed in finally.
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
     * 更新字段显示设置信息
     */
    public void update(Collection defs) throws GenericException
    {
        Connection conn=null;
        Statement statement=null;
        DBean db=new DBean(false,false);
        // The array is sized from the collection and filled by toArray, so every element must be a
        // T_Tab_Mt_Column or toArray throws ArrayStoreException; a null collection fails here
        // before any connection is opened.
        int size=defs.size();
        T_Tab_Mt_Column[] def=new T_Tab_Mt_Column[size];
        defs.toArray(def);
        try
        {
            db.connect();
            conn=db.getConnection();
            // Autocommit is turned off so the updates run on this connection commit together at
            // the end, or are all rolled back if one fails.
            conn.setAutoCommit(false);
            List<Object> params=null;
            for(int i=0;i<size;i++)
            {
                params=new ArrayList<Object>();
                String column_Id=def[i].getColumn_Id();
                // Only the four display settings are written, and each row is matched by its
                // COLUMN_ID, so an id with no row changes nothing.
                String command="update T_TAB_MT_COLUMN set DISPLAY_ORDER=?,ALLOW_MODIFY=?,ALLOW_DISPLAY=?,CAN_QUERY=? where COLUMN_ID=?";
                params.add(def[i].getDisplay_Order());
                params.add(def[i].getAllow_Modify());
                params.add(def[i].getAllow_Display());
                params.add(def[i].getCan_Query());
                params.add(column_Id);
                Tools.excute(conn,command,params);
                // The log call gets the same connection and the column's table id; its text is a
                // quoted SQL expression joined with || around each value, and every value goes
                // through StringUtils.escapeSql so quotes inside it are escaped before being
                // placed in the literal.
                SQLCommandLogger.log(
                    conn,
                    def[i].getTable_Id(),
                    "'update T_TAB_MT_COLUMN set DISPLAY_ORDER='''||'"+StringUtils.escapeSql(def[i].getDisplay_Order())+"'||''',ALLOW_MODIFY='''||'"+StringUtils.escapeSql(def[i].getAllow_Modify())+
                    "'||''',ALLOW_DISPLAY='''||'"+StringUtils.escapeSql(def[i].getAllow_Display())+"'||''',CAN_QUERY='''||'"+StringUtils.escapeSql(def[i].getCan_Query())+"'||''' where COLUMN_ID='''||'"+StringUtils.escapeSql(column_Id)+"'");
            }
            // Reached only after every update and log call in the loop succeeded; an empty
            // collection reaches it with nothing to commit.
            conn.commit();
        }
        catch (Exception e)
        {
            // Any failure in the loop rolls back the updates already run in this call; a rollback
            // failure is only logged, so the exception rethrown is still the original one.
            try
            {
                conn.rollback();
            }
            catch (SQLException e1)
            {
                logger.error(e1);
            }
            throw new RTException(e);
        }
        finally
        {
            // Autocommit is restored before the DBean closes, and errors here are swallowed so
            // db.close always runs.
            try {conn.setAutoCommit(true);}
            catch (Exception ex){}
            db.close();
        }
    }
    
    /**
     * 得到Table的所有字段定义
     */
    public Collection getTableColDef(String table_name) throws Exception {
    	// The name is upper-cased in SQL, so a lower- or mixed-case argument matches a name stored
    	// in upper case; if several definitions share that name, the columns of all of them come
    	// back together, sorted only by DISPLAY_ORDER.
    	String sql="select * from t_tab_mt_column where TABLE_ID in(select table_id from t_tab_mt_table_def where table_name=Upper(?)) ORDER BY DISPLAY_ORDER";
    	List<Object> params=new ArrayList<Object>();
    	params.add(table_name);
		DBean dBean=new DBean(false, false);
    	Connection conn=null;
    	Collection collection=null;
    	try
    	{
    		dBean.connect();
    		conn=dBean.getConnection();
    		collection=Tools.create(conn,sql,T_Tab_Mt_Column.class,params);
    	}
    	catch(Exception ex)
    	{
    		// Exceptions propagate unchanged here, unlike findColDefsByTabId, which wraps them in
    		// RTException.
    		throw ex;
    	}
    	finally
    	{
    		dBean.close();
    	}
		return collection;
    }
    
    /**
     * 得到Table的界面显示字段定义
     */
    public Collection getTableDisplayColDef(String table_name) throws Exception {
    	// Only seven columns are selected, and only rows flagged ALLOW_DISPLAY='Y'; fields outside
    	// that list receive no value from the row.
    	String sql="select COLUMN_ID,COLUMN_NAME,ALLOW_MODIFY,DATA_TYPE,DATA_LENGTH,IS_KEY_COLUMN,REF_TABLE from t_tab_mt_column where TABLE_ID in(select table_id from t_tab_mt_table_def where table_name=Upper(?)) and ALLOW_DISPLAY='Y' ORDER BY DISPLAY_ORDER";
    	List<Object> params=new ArrayList<Object>();
    	params.add(table_name);
		DBean dBean=new DBean(false,false);
    	Connection conn=null;
    	Collection collection=null;
    	try
    	{
    		dBean.connect();
    		conn=dBean.getConnection();
    		collection=Tools.create(conn,sql,T_Tab_Mt_Column.class,params);
    	}
    	catch(Exception ex)
    	{
    		throw ex;
    	}
    	finally
    	{
    		dBean.close();
    	}
		return collection;
    }
    
    /**
     * 得到Table的可以查询的字段定义
     */
    public Collection getTableQueryColDef(String table_name) throws Exception {
    	// Same name lookup as getTableDisplayColDef, but filtered on CAN_QUERY='Y' and selecting
    	// five columns.
    	String sql="select COLUMN_ID, COLUMN_NAME,DATA_TYPE,DATA_LENGTH,REF_TABLE from t_tab_mt_column where TABLE_ID in(select table_id from t_tab_mt_table_def where table_name=Upper(?)) and CAN_QUERY='Y' ORDER BY DISPLAY_ORDER";
    	List<Object> params=new ArrayList<Object>();
    	params.add(table_name);
		DBean dBean=new DBean(false, false);
		Connection conn=null;
		Collection collection=null;
		try
		{
			dBean.connect();
			conn=dBean.getConnection();
			collection=Tools.create(conn,sql,T_Tab_Mt_Column.class,params);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			dBean.close();
		}
		return collection;
    }
    
    public Collection getTablePKColumnDefByTabName(String table_name) throws Exception {
        // Each returned object carries only COLUMN_NAME, and the table is found by the upper-cased
        // name as in getTableColDef.
        String sql="select COLUMN_NAME from t_tab_mt_column where TABLE_ID in(select table_id from t_tab_mt_table_def where table_name=Upper(?) and IS_KEY_COLUMN='Y')";
        List<Object> params=new ArrayList<Object>();
        params.add(table_name);
		DBean dBean=new DBean(false, false);
		Connection conn=null;
		Collection collection=null;
		try
		{
			dBean.connect();
			conn=dBean.getConnection();
			collection=Tools.create(conn,sql,T_Tab_Mt_Column.class,params);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			dBean.close();
		}
		return collection;
    }
    
    public Collection getTablePKColumnDefByTabID(String table_ID) throws Exception {
        // Key columns are picked by IS_KEY_COLUMN='Y' on the column rows themselves, and with no
        // ORDER BY they arrive in whatever order the database returns.
        String sql="select COLUMN_NAME from t_tab_mt_column where TABLE_ID=? and IS_KEY_COLUMN='Y'";
        List<Object> params=new ArrayList<Object>();
        params.add(table_ID);
		DBean dBean=new DBean(false,false);
		Connection conn=null;
		Collection collection=null;
		try
		{
			dBean.connect();
			conn=dBean.getConnection();
			collection=Tools.create(conn,sql,T_Tab_Mt_Column.class,params);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			dBean.close();
		}
		return collection;
    }
}
