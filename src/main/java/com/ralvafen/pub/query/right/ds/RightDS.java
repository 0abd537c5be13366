/*
 * Declares the service-level access operations: the grant and lookup calls of RightDAO, plus
 * paging over tables through getTables and getTablesCount and a listing of all areas of a table.
 */
package com.ralvafen.pub.query.right.ds;

import com.ralvafen.pub.query.right.RightDefinition;

import java.util.Collection;

public interface RightDS {
	public void saveOrDel(boolean table,RightDefinition def)throws Exception;
	public Collection getArea(String roleID,String tableName)throws Exception;
	public Collection getTabDef(String roleID)throws Exception;
	public boolean hasAreaDef(String table_name)throws Exception;
	
	public Collection getTables(String roleID,int pageNo,int pageSize)throws Exception;
	public int getTablesCount()throws Exception;
	//----get All Roles's id and name
	public Collection getAllRoles()throws Exception;
	public String getRoleName(String roleID)throws Exception;
	
	public boolean hasDef(String table_name,String roles)throws Exception;
	
	public Collection getAllArea(String tableName)throws Exception;
}
