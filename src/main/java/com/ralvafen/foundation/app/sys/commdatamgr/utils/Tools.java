/*
 * Maps query results onto model objects and runs plain or batched SQL over JDBC, and also looks up
 * the current user's data roles. The create methods run a query, build one GenericTabModel subtype
 * per row and fill it through String setters whose names come from formatColumn. The excute,
 * update and batch methods close their Statement and rethrow any SQLException. None of these
 * helpers closes or commits the Connection, so the caller owns it and its transaction. The role
 * helpers read the current user from AppUserContext or ask the role service from SysMgmtDSLocator,
 * and wrap failures in RTException.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.utils;

import com.ralvafen.foundation.app.sys.commdatamgr.data.GenericTabModel;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.db.DBean;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class Tools
{
    public final static String NB_COMPONENT_ID = "204";

    public final static String UW_COMPONENT_ID = "205";
    
    /**
     * 将sql语句的执行结果按照对某个表的映射关系转换对象。保证sql语句和dataclass中的字
     * 段是对应的
     */
    public static List create(Connection conn, String sql, Class dataClass)
    {
        // Declared outside the try so the finally block can close whatever was opened before a
        // failure. The closing in that block runs on success and on any exception.
        Statement statement = null;
        ResultSet result = null;
        ResultSetMetaData rsmd = null;
        // This list is returned even when an exception stops the mapping. A failure midway gives
        // back the rows mapped so far, possibly none, with only a printed stack trace and no
        // exception for the caller.
        List records = new LinkedList();
        try
        {
            statement = conn.createStatement();
            result = statement.executeQuery(sql);
            rsmd = result.getMetaData();
            int count = rsmd.getColumnCount();
            while (result.next())
            {
                // dataClass needs an accessible no-argument constructor and must be a
                // GenericTabModel subtype. If either is missing, newInstance or the cast throws,
                // and the catch below ends the mapping.
                GenericTabModel model = (GenericTabModel) dataClass
                        .newInstance();
                // JDBC column indexes start at 1, so the loop covers 1 to count inclusive.
                for (int i = 1; i < count + 1; i++)
                {
                    // Each column needs a public setter named "set" plus formatColumn(column) that
                    // takes one String. For example, column USER_NAME needs setUser_Name(String).
                    // A missing setter throws NoSuchMethodException and stops all mapping. Values
                    // are always read with getString, so numeric and date columns arrive as text
                    // and SQL NULL arrives as null.
                    Method method = dataClass.getMethod("set"
                            + formatColumn(rsmd.getColumnName(i)),
                            String.class);
                    method.invoke(model, result.getString(i));
                }
                records.add(model);
            }
        }
        catch (Exception e)
        {
            // Any failure, from SQL or from reflection, is only printed here, and the method still
            // returns the records list.
            e.printStackTrace();
        }
        finally
        {
            // The ResultSet is closed before its Statement. Each close has its own try, so a
            // failure closing the first does not skip the second.
            if (result != null)
            {
                try
                {
                    result.close();
                }
                catch (SQLException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (statement != null)
            {
                try
                {
                    statement.close();
                }
                catch (SQLException e2)
                {
                    e2.printStackTrace();
                }
            }
        }
        return records;
    }
    
    
    /**
     * Uses the same row-to-model mapping as the Statement version, but sql may contain ?
     * placeholders. DBean.setParameters fills them from params before the query runs.
     */
    public static List create(Connection conn, String sql, Class dataClass,List<Object> params)
    {
    	PreparedStatement statement = null;
        ResultSet result = null;
        ResultSetMetaData rsmd = null;
        List records = new LinkedList();
        try
        {
            statement = conn.prepareStatement(sql);
            // params must match the placeholders in order. A binding error is caught like any
            // other failure and gives an empty list.
            DBean.setParameters(statement, params);
            result = statement.executeQuery();
            rsmd = result.getMetaData();
            int count = rsmd.getColumnCount();
            while (result.next())
            {
                GenericTabModel model = (GenericTabModel) dataClass
                        .newInstance();
                for (int i = 1; i < count + 1; i++)
                {
                    Method method = dataClass.getMethod("set"
                            + formatColumn(rsmd.getColumnName(i)),
                            String.class);
                    method.invoke(model, result.getString(i));
                }
                records.add(model);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (result != null)
            {
                try
                {
                    result.close();
                }
                catch (SQLException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (statement != null)
            {
                try
                {
                    statement.close();
                }
                catch (SQLException e2)
                {
                    e2.printStackTrace();
                }
            }
        }
        return records;
    }

    /**
     * Turns a column name into the setter suffix. It splits on underscores, lowercases each token,
     * upper-cases its first letter and joins the tokens again with underscores. Example:
     * "USER_NAME" gives tokens "user" and "name", then "User" and "Name", then "User_Name".
     * StringTokenizer never returns empty tokens, so doubled or edge underscores vanish: "A__B"
     * becomes "A_B".
     */
    private static String formatColumn(String column)
    {
        StringTokenizer st = new StringTokenizer(column, "_");
        String str = "";
        int count = st.countTokens();
        for (int i = 0; i < count; i++)
        {
            String word = st.nextToken().toLowerCase();
            word = word.substring(0, 1).toUpperCase() + word.substring(1);
            // Only the last token skips the trailing underscore, so separators appear only between
            // words.
            if (i == count - 1)
            {
                str = str + word;
            }
            else
            {
                str = str + word + "_";
            }
        }
        return str;
    }

    /**
     * Returns the value of Statement.execute, which is true only when the first result is a
     * ResultSet. It is false for an update count or for no result, so false does not mean failure.
     * Failures arrive as the rethrown SQLException.
     */
    public static boolean excute(Connection conn, String sql) throws SQLException
    {
        Statement statement = null;
        boolean successed = false;
        try
        {
            statement = conn.createStatement();
            successed = statement.execute(sql);
        }
        catch (SQLException ex)
        {
            throw ex;
        }
        finally
        {
            // Errors while closing are swallowed so they cannot replace a SQLException already
            // being thrown from the try.
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException ex)
            {
            }
        }
        return successed;
    }
    
    
    /**
     * Prepared form of excute: placeholders in sql are bound from params in list order, and the
     * returned boolean means the same thing.
     */
    public static boolean excute(Connection conn, String sql,List<Object> params) throws SQLException
    {
        PreparedStatement statement = null;
        boolean successed = false;
        try
        {
            statement = conn.prepareStatement(sql);
            DBean.setParameters(statement, params);
            successed = statement.execute();
        }
        catch (SQLException ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException ex)
            {
            }
        }
        return successed;
    }

    /**
     * Returns the row count reported by executeUpdate, which is 0 for statements that return
     * nothing.
     */
    public static int update(Connection conn, String sql) throws SQLException
    {
        Statement statement = null;
        int successed = 0;
        try
        {
            statement = conn.createStatement();
            successed = statement.executeUpdate(sql);
        }
        catch (SQLException ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException ex)
            {
            }
        }
        return successed;
    }

    /**
     * Runs each String in sqlList as a separate update on one Statement, in list order. The first
     * failing command stops the loop and its SQLException is rethrown. Earlier commands have
     * already run, and whether they persist depends on the caller's transaction settings. Every
     * element must be a String, or the cast throws.
     */
    public static void excueteEachTime(Connection conn, Vector sqlList) throws SQLException
    {
        Statement statement = null;
        try
        {
            statement = conn.createStatement();
            for (int i = 0; i < sqlList.size(); i++)
            {
                String command = (String) sqlList.get(i);
                statement.executeUpdate(command);
            }

        }
        catch (SQLException ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException ex)
            {
            }
        }

    }

    /**
     * Sends every command in sqlList as one batch and returns the driver's update count for each,
     * in list order. If a command fails, the driver's SQLException (a BatchUpdateException for
     * batch errors) is rethrown.
     */
    public static int[] excute(Connection conn, Vector sqlList) throws SQLException
    {
        Statement statement = null;
        int[] successed = null;
        try
        {
            statement = conn.createStatement();
            for (int i = 0; i < sqlList.size(); i++)
            {
                String command = (String) sqlList.get(i);
                statement.addBatch(command);
            }
            successed = statement.executeBatch();
        }
        catch (SQLException ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException ex)
            {
            }
        }
        return successed;
    }

    /**
     * 给出当前用户的角色信息,只返回数据管理的角色
     *
     * @return Collection
     */
    public static java.util.Collection getUserRole()
    {
        java.util.Collection tempRoles = null;
        try
        {
        	// The current user's full role collection. The loop keeps only roles whose type equals
        	// RoleType.ROLETYPE_DATA.
        	tempRoles = AppUserContext.getCurrentUser().getUserRoles();
            Iterator iterator = tempRoles.iterator();
            // Keyed by role id as a string, so roles with the same id collapse into one entry and
            // the later one wins. A Hashtable keeps no order, so the returned roles come back in
            // no fixed order.
            Hashtable roles = new Hashtable();
            while(iterator.hasNext())
            {
                RoleVO role = (RoleVO)iterator.next();
                if(role.getRoleType().intValue() == RoleType.ROLETYPE_DATA.intValue())
                {
                    roles.put(String.valueOf(role.getRoleId()),role);
                }
            }
            // The method returns the Hashtable's values view, not the user's original collection.
            tempRoles = roles.values();
        }
        catch (Exception ex)
        {
            // Any exception from the user context or the role data reaches the caller as an
            // unchecked RTException.
            throw new RTException(ex);
        }
        return tempRoles;
    }

    /**
     * 获得所有的角色//限定权限的角色
     * @param roleType
     */
    public static java.util.Collection getRoleByType(Integer roleType)
    {
        java.util.Collection roles = null;
        try
        {
            // A non-null roleType asks for roles of the data role type together with that value.
            // Null falls back to every role of every type.
            if(roleType != null)
            {
                roles = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(RoleType.ROLETYPE_DATA,roleType);
            }
            else
            {
                roles = SysMgmtDSLocator.getRoleDS().getAllRoles();
            }
        }
        catch (Exception e)
        {
            throw new RTException(e);
        }
        return roles;
    }
	
	/**
	 * 获得所有的角色//限定权限的角色
	 * @param roleType
	 * @return Collection
	 */
	public static java.util.Collection getRoleRightByType(Integer roleType)
	{
		java.util.Collection roles = null;              
		try
		{
			// Same lookup as getRoleByType, step for step: a non-null value narrows the data
			// roles, and null returns all roles.
			if(roleType != null)
			{
				roles = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(RoleType.ROLETYPE_DATA,roleType);
			}
			else
			{
				roles = SysMgmtDSLocator.getRoleDS().getAllRoles();
			}
		}
		catch (Exception e)
		{
			throw new RTException(e);
		}
		return roles;
	}

    /**
     * 获得/登录用户不通的表 看不同权限
     */
    public static String getRoleIDsStr()
    {
        // Builds a quoted, comma-separated id list from getUserRole. Example: roles 7 and 9 give
        // "'7','9'," and cutting the last comma leaves "'7','9'". With no data roles the string
        // has no comma and "" is returned.
        String idsStr = "";
        Collection collection = getUserRole();
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); )
        {
            idsStr += "'" + String.valueOf(((RoleVO) iterator.next()).getRoleId()) + "',";
        }
        if (idsStr.lastIndexOf(",") > -1)
        {
            idsStr = idsStr.substring(0, idsStr.lastIndexOf(","));
        }
        return idsStr;
    }

    /**
     * 获取当前用户的id
     */
    public static long getUserId() throws Exception
    {
    	// Any exception raised while reading the current user passes to the caller unchanged.
    	return AppUserContext.getCurrentUser().getUserId();
    }


    public static void main(String[] args)
    {
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream oos;
        try
        {
            oos = new java.io.ObjectOutputStream(baos);

            System.out.println(Long.toBinaryString(7L));
        }
        catch (java.io.IOException ex)
        {
        }
    }
}
