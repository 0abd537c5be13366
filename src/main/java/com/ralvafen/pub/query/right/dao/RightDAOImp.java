/*
 * Stores and reads role access grants in JDBC tables: t_query_tab_access_setting holds whole-table
 * grants and t_query_area_access_setting holds area grants, which t_query_area maps to tables.
 * Each database method opens its own DBean connection, runs prepared statements with bound
 * parameters, rethrows any failure and releases everything through DBean.closeAll in a finally
 * block. The two role lookups read the roles of the user held by AppContext instead of any table.
 * saveOrDel keeps a table's grants either table-wide or per area by clearing the other kind
 * whenever one is inserted.
 */
package com.ralvafen.pub.query.right.dao;

import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.right.RightDefinition;
import com.ralvafen.pub.security.Role;
import com.ralvafen.pub.util.DBean;
import com.ralvafen.pub.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RightDAOImp implements RightDAO {
	
	
	/**
	 * The statement list is built first and only then run; a def carrying a bak_ value is treated
	 * as removal of that saved grant, otherwise as a new grant.
	 */
	public void saveOrDel(boolean tabRight,RightDefinition def)throws Exception{
		String sql = null;
		Vector sqlList = new Vector();
		// bind values for each statement in sqlList, same order
		Vector paramList = new Vector();
		// Inserting a table-wide grant also deletes every area grant on that table, for all roles,
		// since that delete has no role condition.
		if(tabRight){ //----为指定Table设置权限或删除
			if(def.getBak_table_name()!=null){
				sql = "delete t_query_tab_access_setting where ROLE_ID=? and TABLE_NAME=?";
				sqlList.add(sql);
				paramList.add(new Object[]{def.getRole_id(), def.getBak_table_name()});
			}else{
				sql = "insert into t_query_tab_access_setting (ROLE_ID,TABLE_NAME) values (?,?)";
				sqlList.add(sql);
				paramList.add(new Object[]{def.getRole_id(), def.getTable_name()});
				sql = "delete t_query_area_access_setting where area_id in (select area_id from t_query_area where table_name=?)";
				sqlList.add(sql);
				paramList.add(new Object[]{def.getTable_name()});
			}
		}else{ //-----为指定areaID设置权限或删除
			// Inserting an area grant likewise deletes the table-wide grants of every role on the
			// table that owns the area.
			if(def.getBak_area_id()!=null){
				sql = "delete t_query_area_access_setting where ROLE_ID=? and area_id=?";
				sqlList.add(sql);
				paramList.add(new Object[]{def.getRole_id(), def.getBak_area_id()});
			}else{
				sql = "insert into t_query_area_access_setting (ROLE_ID,area_id) values (?,?)";
				sqlList.add(sql);
				paramList.add(new Object[]{def.getRole_id(), def.getArea_id()});
				sql = "delete t_query_tab_access_setting where table_name in (select distinct(table_name) from t_query_area where area_id=?)";
				sqlList.add(sql);
				paramList.add(new Object[]{def.getArea_id()});
			}
		}
		PreparedStatement stmt = null;
		ResultSet res = null;
		DBean bean = new DBean();
		Vector tabs = new Vector();
		try{
			bean.connect();
			Connection conn = bean.getConnection();
			// Statements run in list order on one connection, so each insert precedes its cleanup
			// delete; each statement is closed before the next is prepared.
			for(int i=0;i<sqlList.size();i++){
				sql =(String)sqlList.get(i);
				Object[] params = (Object[])paramList.get(i);
				stmt = conn.prepareStatement(sql);
				for(int j=0;j<params.length;j++){
					// Every value is bound as text through String.valueOf, so a null getter result
					// is sent as the string null.
					stmt.setString(j+1, String.valueOf(params[j]));
				}
				stmt.executeUpdate();
				stmt.close();
			}
		}catch(Exception ex){
			throw ex;
		}finally{
			DBean.closeAll(res, stmt, bean);
		}
		
	
	}
	
	/**
	 * Yields one TableDefinition per table on which the role holds at least one area grant, with
	 * only the table name copied.
	 */
	public Collection getAreaTabDef(String role_id)throws Exception{
		String sql="select * from T_QUERY_TABLE where table_name in (select distinct(table_name) from T_QUERY_AREA where area_id in (select area_id from T_QUERY_AREA_ACCESS_SETTING where role_id=?))";
		PreparedStatement stmt = null;
		ResultSet res = null;
		DBean bean = new DBean();
		Vector tabs = new Vector();
		try{
			bean.connect();
			Connection conn = bean.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, role_id);
			res = stmt.executeQuery();
			while(res.next()){
				TableDefinition def = new TableDefinition();
				def.setTableName(res.getString("TABLE_NAME"));
				tabs.add(def);
			}
			
		}catch(Exception ex){
			throw ex;
		}finally{
			DBean.closeAll(res, stmt, bean);
		}
		return tabs;
	}
	
	
	/**
	 * Lists the role's granted areas of one table as RightDefinitions with only area_id set; the
	 * table is bound first and the role second.
	 */
	public Collection getArea(String role_id,String table_name)throws Exception{
		String sql="select AREA_ID from T_QUERY_AREA where table_name=? and AREA_ID in (select AREA_ID from T_QUERY_AREA_ACCESS_SETTING where role_id=?)";
		PreparedStatement stmt = null;
		ResultSet res = null;
		DBean bean = new DBean();
		Vector tabs = new Vector();
		try{
			bean.connect();
			Connection conn = bean.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			stmt.setString(2, role_id);
			res = stmt.executeQuery();
			while(res.next()){
				RightDefinition def = new RightDefinition();
				def.setArea_id(res.getString("AREA_ID"));
				tabs.add(def);
			}
		}catch(Exception ex){
			throw ex;
		}finally{
			DBean.closeAll(res, stmt, bean);
		}
		return tabs;
	}
	
	/**
	 * Yields the role's table-wide grants as TableDefinitions carrying only the table name.
	 */
	public Collection getTabDef(String role_id)throws Exception{
		String sql="select * from T_QUERY_TABLE where TABLE_NAME IN (select table_name from t_query_tab_access_setting where role_id=?)";
		PreparedStatement stmt = null;
		ResultSet res = null;
		DBean bean = new DBean();
		Vector tabs = new Vector();
		try{
			bean.connect();
			Connection conn = bean.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, role_id);
			res = stmt.executeQuery();
			while(res.next()){
				TableDefinition def = new TableDefinition();
				def.setTableName(res.getString("TABLE_NAME"));
				tabs.add(def);
			}
			
		}catch(Exception ex){
			throw ex;
		}finally{
			DBean.closeAll(res, stmt, bean);
		}
		return tabs;	
	}
	
	/**
	 * Each entry is a Hashtable with id and name keys; a role whose name is null still adds an
	 * entry, but an empty one.
	 */
	public Collection getAllRoles()throws Exception{
		Collection roles = new Vector();
		Collection tempRoles = AppContext.getCurrentUser().getUserRole();
		System.out.println("in RightDAOImp's getAllRoles()"+tempRoles);
		Iterator iterator = tempRoles.iterator();
		while(iterator.hasNext()){
			Role role = (Role)iterator.next();
			Log.debug(RightDAOImp.class,"--------role "+role);
			Hashtable item = new Hashtable();
			Log.debug(RightDAOImp.class,"-------- RoleID"+role.getRoleId()+" and RoleName "+role.getRoleName());
			String name = role.getRoleName();
			String id = String.valueOf(role.getRoleId());
			if(name!=null){
				item.put("id",id);
				item.put("name",name);
			}else{
				System.out.println("Role "+id+"'s Role Name is null");
			}	
			roles.add(item);
		}	
		return roles;
	}
	
	/**
	 * role_id is compared as an integer, so a non-numeric id throws NumberFormatException; the
	 * result is null when no role of the current user matches.
	 */
	public String getRoleName(String role_id)throws Exception{
		String role_name = null;
		Collection tempRoles = AppContext.getCurrentUser().getUserRole();
		Iterator iterator = tempRoles.iterator();
		while(iterator.hasNext()){
			Role role = (Role)iterator.next();
			if(role.getRoleId()==Integer.parseInt(role_id)){
				role_name = role.getRoleName();
				break;
			}
		}
		return role_name;
	}
	
	/**
	 * True when t_query_area has any row for the table, whatever the role; only the first row is
	 * read.
	 */
	public boolean hasAreaDef(String table_name)throws Exception{
		String sql="select * from t_query_area where table_name=?";
		PreparedStatement stmt = null;
		ResultSet res = null;
		DBean bean = new DBean();
		Vector tabs = new Vector();
		boolean has = false;
		try{
			bean.connect();
			Connection conn = bean.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			res = stmt.executeQuery();
			if(res.next()){
				has = true;
			}
		}catch(Exception ex){
			throw ex;
		}finally{
			DBean.closeAll(res, stmt, bean);
		}

		return has;
	}
	
	/**
	 * True when any listed role reaches the table either table-wide or through one of its areas.
	 * For roles "'3', 5" the ids are [3, 5], each IN clause gets "?,?", and the five parameters
	 * are the table at 1, then the roles at 2 and 3 and again at 4 and 5.
	 */
	public boolean hasDef(String table_name,String roles)throws Exception{
		List roleIds = splitRoles(roles);
		StringBuffer marks = new StringBuffer();
		for(int i=0;i<roleIds.size();i++){
			if(i>0){
				marks.append(",");
			}
			marks.append("?");
		}
		// With no role ids both clauses become in (null), which SQL never satisfies, so the result
		// is false.
		String inList = roleIds.isEmpty() ? "null" : marks.toString();
		String sql="select table_name,table_desc,is_log_table from t_query_table " +
				"where table_name=? and " +
						"(" +
						"(table_name in (select table_name from t_query_tab_access_setting where role_id in (" +inList+ ")))" +
						" or "+
						"(table_name in (select distinct(table_name) from t_query_area where area_id in (select area_id from t_query_area_access_setting where role_id in ("+inList+"))))" +
								")";
		PreparedStatement stmt = null;
		ResultSet res = null;
		DBean bean = new DBean();
		Vector tabs = new Vector();
		boolean has = false;
		try{
			bean.connect();
			Connection conn = bean.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			int idx = 2;
			for(int k=0;k<2;k++){
				for(int i=0;i<roleIds.size();i++){
					stmt.setString(idx++, (String)roleIds.get(i));
				}
			}
			res = stmt.executeQuery();
			if(res.next()){
				has = true;
			}
		}catch(Exception ex){
			throw ex;
		}finally{
			DBean.closeAll(res, stmt, bean);
		}

		return has;
	}
	
	/**
	 * Trims each comma-separated part and removes one pair of surrounding single quotes; null
	 * gives an empty list, and blank or '' parts are dropped.
	 */
	private static List splitRoles(String roles){
		List ids = new ArrayList();
		if(roles==null){
			return ids;
		}
		String[] parts = roles.split(",");
		for(int i=0;i<parts.length;i++){
			String p = parts[i].trim();
			if(p.length()>=2 && p.startsWith("'") && p.endsWith("'")){
				p = p.substring(1, p.length()-1).trim();
			}
			if(p.length()>0){
				ids.add(p);
			}
		}
		return ids;
	}
	
}
