/*
 * Creates the PL/SQL package PKG_LS_PUB_CODE_CST from a script file and then uploads it through
 * PKG_EBAO_UPLOAD_PLSQL.P_UPLOAD. createPkg reads the file with readSql, which splits it into head
 * and body statements, and runs both in one transaction on a non-pooled TempDBean connection. main
 * then calls uploadConstPkg on a fresh connection. Errors are printed rather than thrown, so the
 * upload is attempted even when creation failed.
 */
package com.ralvafen.foundation.app.tool.generator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;

/**
 * 执行存储过程创建语句，并将相关包 上传DB
 */  
public class PlSqlExecutor {
	 
	 
	
	/**
	 * 读取sql文件，在数据库中创建 package head 和 package body
	 */		
	public void createPkg(String sqlFilePath) {
		Connection conn = null;		
		Statement stmt = null;
		String headSql = "";
		String bodySql = "";
		HashMap sqlMap = null;
		try {
			conn = TempDBean.getNonPoolConnection();
            // With auto-commit disabled, nothing is committed until commit runs after both
            // statements, and the catch can roll back.
            conn.setAutoCommit(false);
 
			sqlMap = readSql(sqlFilePath);
			// These are null if the file has no end line for the matching part.
			headSql = (String)sqlMap.get("head");
			bodySql = (String)sqlMap.get("body");

			stmt = conn.createStatement();		
			stmt.executeUpdate(headSql);
			stmt.executeUpdate(bodySql);	
			conn.commit();
		} catch (Exception e)
        {   
            e.printStackTrace();
            try
            {
                conn.rollback();
            }
            catch (Exception re)
            {
                re.printStackTrace();
            }

        } finally
        {
            TempDBean.closeAll(null, stmt, conn);
        }
    }

	

	/**
	 * Accumulates lines in a buffer and cuts statements on exact trimmed-line matches. The first
	 * part ends at "end PKG_LS_PUB_CODE_CST;" before the body header and becomes head. The body
	 * header line restarts the buffer with itself. The next end line closes body. For example, a
	 * spec, its end line, a blank line, the header, body code and a second end line give a head
	 * ending at the first end line and a body from the header to the second end line, with the
	 * blank line dropped.
	 */
	public HashMap readSql(String sFullFileName) throws Exception{ 
		String headSql = null;
		String bodySql = null;
		HashMap sqlMap = new HashMap();

		BufferedReader br = new BufferedReader(new FileReader(new File(sFullFileName)));
		StringBuffer sb = new StringBuffer();
		String line = br.readLine();
		boolean beforeBody = false;
		while(line != null){

			sb.append(line).append("\n");

			if(line.trim().equals("end PKG_LS_PUB_CODE_CST;")&&!beforeBody){
				headSql = sb.toString().trim();
			}

			if (line.trim().equals("create or replace package body PKG_LS_PUB_CODE_CST is")) {
				sb = new StringBuffer();
				sb.append("create or replace package body PKG_LS_PUB_CODE_CST is").append("\n");
				beforeBody = true;
			}

			if(line.trim().equals("end PKG_LS_PUB_CODE_CST;")&&beforeBody){
				bodySql = sb.toString().trim();
			}

			line = br.readLine();
		}

		br.close();
		sqlMap.put("head", headSql);
		sqlMap.put("body", bodySql);
		return sqlMap;
	}
 
	
	/**
	 * Sends the package name to the upload procedure. Failures are only printed, and
	 * TempDBean.closeAll releases the statement and connection.
	 */
	public void uploadConstPkg() { 
		Connection conn = null; 
		CallableStatement stmt = null;
		String sql = "";
		try {
			conn = TempDBean.getNonPoolConnection();
			stmt = conn.prepareCall("{call PKG_EBAO_UPLOAD_PLSQL.P_UPLOAD(?)}");
			stmt.setString(1,"PKG_LS_PUB_CODE_CST");			
			stmt.execute();
	 	} catch (Exception e) {
			e.printStackTrace();
	 	}
	    finally {
	    	TempDBean.closeAll(null, stmt, conn);
	    }
		return;
	}
	
	

	
	public static void main(String [] args){  
		PlSqlExecutor plSqlExecutor =  new PlSqlExecutor();
 
		// Fails with ArrayIndexOutOfBoundsException if no file path argument is given.
		String sqlFilePath = args[0];		
		plSqlExecutor.createPkg(sqlFilePath);
		plSqlExecutor.uploadConstPkg(); 
  
 		System.out.println("sqlFilePath is : "+sqlFilePath);
 	}
}
