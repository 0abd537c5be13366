/*
 * Reads and rewrites the links between a module and its limitation types in
 * t_module_limitation_type over JDBC. The two searches split the rows of t_limitation_type into
 * those linked to a module and the rest, and copy each row into a MaintainLimitationVO with the
 * same seven columns. The delete drops every link of a module, and the create inserts one link for
 * each id in a comma-separated list. Each method builds its own DBean, connects, and closes it in
 * its finally block, so calls share no state.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.module.db.DBean;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class MaintainLimitationDAOImpl implements MaintainLimitationDAO{

	public MaintainLimitationDAOImpl(){
		
	}
	
	/**
	 * Search the module limitation for the selected Module
	 * 
	 * @param moduleId String
	 * @return Collection, including MaintainLimitationVO
	 * @throws Exception
	 */	 
	public Collection searchExistModuleLimitation(String moduleId)throws Exception{
		
		// A null id is rejected before any DBean is created, so no connection is opened for it.
		if( moduleId == null){
			throw ExceptionFactory.parse( new Exception("Module ID lost"));
		}
		
		ArrayList al = new ArrayList();
		DBean db = null;
    	PreparedStatement ps = null;
    	Connection conn = null;
    	ResultSet rs = null;
   		db = new DBean(false,false);
   		StringBuffer sql = new StringBuffer();
   		
   		try{
   			
   			sql.append(" select a.* from t_limitation_type a , t_module_limitation_type b ");
   			// An inner join returns a limitation type only when a link row for this module points
   			// at its sub_type_id; links (M1,3) and (M1,7) give types 3 and 7 for module M1.
   			sql.append(" where a.sub_type_id = b.limitation_type_id and b.module_id = ? ");
   			db.connect();
   			conn = db.getConnection();
   			ps = conn.prepareStatement(sql.toString());
   			ps.setString(1,moduleId);
   			rs = ps.executeQuery();
   			// When no row matches, the method returns an empty list rather than null.
   			while(rs.next()){
   				MaintainLimitationVO vo = new MaintainLimitationVO();
   				
   				vo.setAccessDefineProgram(rs.getString("access_define_program"));
   				vo.setComponentId(rs.getString("component_id"));
   				vo.setDefineTable(rs.getString("define_table"));
   				vo.setRoleType(rs.getString("role_type"));
   				vo.setSubTypeCode(rs.getString("sub_type_code"));
   				vo.setSubTypeId(rs.getString("sub_type_id"));
   				vo.setSubTypeName(rs.getString("sub_type_name"));
   				
   				al.add(vo);
   			}
   			
   		}
   		catch(Exception ex){
   			throw ex;
   		}
   		finally{
   			// This runs on success and on failure, so the result set, statement and DBean are
   			// handed back even when the query throws.
   			DBean.closeAll(rs,ps,db);
   		}
		
		
		return al;
	}
	
	/**
	 * Search the module limitation that is not belonging to selected Module
	 * 
	 * @param moduleId String
	 * @return Collection, including MaintainLimitationVO
	 * @throws Exception
	 */
    public Collection searchNotExistModuleLimitation(String moduleId)throws Exception{
    	
    	if( moduleId == null){
			throw ExceptionFactory.parse( new Exception("Module ID lost"));
		}
		
		ArrayList al = new ArrayList();
		DBean db = null;
    	PreparedStatement ps = null;
    	Connection conn = null;
    	ResultSet rs = null;
    	db = new DBean(false,false);
    	StringBuffer sql = new StringBuffer();
   		
    	try{
   			
   			// This is the complement of searchExistModuleLimitation: every type whose id is not
   			// linked to the module, so types 3, 5 and 7 with links to 3 and 7 give only type 5.
   			sql.append(" select * from t_limitation_type c where c.sub_type_id not in ");
   			sql.append(" (select d.limitation_type_id from t_module_limitation_type d where d.module_id = ?) ");
   			db.connect();
   			conn = db.getConnection();
   			ps = conn.prepareStatement(sql.toString());
   			ps.setString(1,moduleId);
   			rs = ps.executeQuery();
   			while(rs.next()){
   				MaintainLimitationVO vo = new MaintainLimitationVO();
   				
   				vo.setAccessDefineProgram(rs.getString("access_define_program"));
   				vo.setComponentId(rs.getString("component_id"));
   				vo.setDefineTable(rs.getString("define_table"));
   				vo.setRoleType(rs.getString("role_type"));
   				vo.setSubTypeCode(rs.getString("sub_type_code"));
   				vo.setSubTypeId(rs.getString("sub_type_id"));
   				vo.setSubTypeName(rs.getString("sub_type_name"));
   				
   				al.add(vo);
   			}
   			
   		}
   		catch(Exception ex){
   			throw ex;
   		}
   		finally{
   			DBean.closeAll(rs,ps,db);
   		}

		return al;
    }
    
    /**
     * Create the module limitation(s) to the selected Module
     * 
     * @param Limitationlist String - include the limitation id
     * @param moduleId String
     * @throws Exception
     */
    public void createModuleLimitationType(String Limitationlist,String moduleId)throws Exception{
    	
    	if( moduleId == null){
			throw ExceptionFactory.parse( new Exception("Module ID lost"));
		}
    	
		DBean db = null;
    	PreparedStatement ps = null;
    	Connection conn = null;
    	db = new DBean(false,false);
    	// The id list is split before the connection opens; "3,7" gives two pieces, and each piece
    	// must parse as a decimal number for BigDecimal.
    	String[] listStr = Limitationlist.split(",");
    	StringBuffer sb = new StringBuffer();
    	
    	try{
    		
    		sb.append(" insert into t_module_limitation_type(module_id,limitation_type_id) ");
    		sb.append(" values(?,?)");
    		db.connect();
    		conn = db.getConnection();
    		ps = conn.prepareStatement(sb.toString());
    		// Each piece gets its own insert through the same prepared statement; "3,7" for module
    		// M1 inserts (M1,3) and then (M1,7), and a parse failure on a later piece comes after
    		// the earlier inserts have already run.
    		for(int i=0;i<listStr.length;i++){
    			ps.setString(1,moduleId);
    			ps.setBigDecimal(2,new BigDecimal(listStr[i]));
    			
    			ps.executeUpdate();
    		}
    		
    	}
    	catch(Exception ex){
    		throw ex;
    	}
    	finally{
    		// Inserts open no result set, so null is passed in its place.
    		DBean.closeAll(null,ps,db);
    	}
		
    }
 
    /**
     * Delete all the module limitations of selected Module.
     * 
     * @param moduleId String
     * @throws Exception 
     */
    public void deleteModuleLimitationType(String moduleId)throws Exception{
    	
    	if( moduleId == null){
			throw ExceptionFactory.parse( new Exception("Module ID lost"));
		}
    	
		DBean db = null;
    	PreparedStatement ps = null;
    	Connection conn = null;
    	db = new DBean(false,false);
    	StringBuffer sb = new StringBuffer();  	
    	
    	try{
    		
    		// Every link of the module is removed at once; a module with no links affects zero
    		// rows, and that is not treated as an error.
    		sb.append(" delete from t_module_limitation_type e where e.module_id = ? ");
    		
    		db.connect();
    		conn = db.getConnection();
    		
    		ps = conn.prepareStatement(sb.toString());
    		
    		ps.setString(1,moduleId);
    			
    		ps.executeUpdate();
    		
    	}
    	catch(Exception ex){
    		throw ex;
    	}
    	finally{
    		DBean.closeAll(null,ps,db);
    	}
		
    }
}
