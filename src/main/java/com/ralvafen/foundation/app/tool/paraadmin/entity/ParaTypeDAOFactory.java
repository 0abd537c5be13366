/*
 * Builds a ParaTypeDAO by loading ParaTypeDAOImpl reflectively, making a new instance on each
 * call; on any failure it prints the stack trace and returns null.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity;

public class ParaTypeDAOFactory {
	
	private ParaTypeDAOFactory(){
	}
	
	public static ParaTypeDAO getDAO(){
			ParaTypeDAO dao=null;
			try{
				dao=(ParaTypeDAO)Class.forName("com.ralvafen.foundation.app.tool.paraadmin.entity.ParaTypeDAOImpl").newInstance();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			return dao;
	}
}
