/*
 * Declares the data operations for role-based access to query tables, where a role is granted
 * either a whole table or single areas of one: saving and removing grants, listing what a role
 * reaches, and checking access.
 */
package com.ralvafen.pub.query.right.dao;

import com.ralvafen.pub.query.right.RightDefinition;

import java.util.Collection;

public interface RightDAO {
	
	public void saveOrDel(boolean tabRight,RightDefinition def)throws Exception;
	
	public Collection getAreaTabDef(String roleID)throws Exception;
	public Collection getArea(String roleID,String tableName)throws Exception;
	
	public Collection getTabDef(String roleID)throws Exception;
	
	//----get All Roles's id and name
	public Collection getAllRoles()throws Exception;
	public String getRoleName(String roleID)throws Exception;
	
	public boolean hasAreaDef(String table_name)throws Exception;
	
	/**
	 * roles is a comma-separated list of role ids, each optionally in single quotes.
	 */
	public boolean hasDef(String table_name,String roles)throws Exception;
}
