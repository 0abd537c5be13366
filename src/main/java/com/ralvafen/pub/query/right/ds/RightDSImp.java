/*
 * Implements the service interface by passing each call, with its arguments unchanged, to a
 * RightBO and returning its result; it adds no logic, so results and exceptions are those of
 * RightBO.
 */
package com.ralvafen.pub.query.right.ds;

import com.ralvafen.pub.query.right.RightDefinition;
import com.ralvafen.pub.query.right.bo.RightBO;

import java.util.Collection;

public class RightDSImp implements RightDS {
	/**
	 * Created with each RightDSImp and used by every method here, so separate RightDSImp objects
	 * never share one.
	 */
	private RightBO bo = new RightBO();
	public void saveOrDel(boolean table,RightDefinition def)throws Exception{
		bo.saveOrDel(table,def);
	}
	public Collection getArea(String role_id,String table_name)throws Exception{
		return bo.getArea(role_id, table_name);
	}
	
	public Collection getTabDef(String role_id)throws Exception{
		return bo.getTabDef(role_id);
	}
	
	public Collection getTables(String role_id,int pageNo,int pageSize)throws Exception{
		return bo.getTables(role_id, pageNo, pageSize);	
	}
	public int getTablesCount()throws Exception{
		return bo.getTablesCount();
	}
	
	
	public Collection getAllArea(String table_name)throws Exception{
		return bo.getAllArea(table_name);
	}
	
	public Collection getAllRoles()throws Exception{
		return bo.getAllRoles();
	}
	
	public boolean hasAreaDef(String table_name)throws Exception{
		return bo.hasAreaDef(table_name);
	}
	
	public String getRoleName(String role_id)throws Exception{
		return bo.getRoleName(role_id);
	}
	public boolean hasDef(String table_name,String roles)throws Exception{
		return bo.hasDef(table_name, roles);
	}
	
}
