/*
 * Builds the PL/SQL package PKG_PUB_PARA_ID in the database from a script file, then registers it
 * by calling the stored procedure PKG_EBAO_UPLOAD_PLSQL.P_UPLOAD. main runs createPkg first, which
 * uses readSql to split the file into a package-head statement and a package-body statement and
 * runs both. It then runs uploadConstPkg. Each step opens and closes its own non-pooled connection
 * from TempDBean. Exceptions in either step are printed and not rethrown, so a failed create does
 * not stop the upload call.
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
 * 执行 创建package的 sql语句 并上传静态变量包
 */  
public class ParaPlSqlExecutor {
	 
	public void createPkg(String sqlFilePath) {
		Connection conn = null;		
		Statement stmt = null;
		String headSql = "";
		String bodySql = "";
		HashMap sqlMap = null;
		try {
			conn = TempDBean.getNonPoolConnection();
            // Auto-commit is off so the work ends with the explicit commit below, and the catch
            // block can roll back.
            conn.setAutoCommit(false);
 
			//读取sql文本文件，分别获取 package head 和 package body的sql语句
			sqlMap = readSql(sqlFilePath);
			// Either entry is null when readSql never met the matching end line in the file.
			headSql = (String)sqlMap.get("head");
			bodySql = (String)sqlMap.get("body");

			stmt = conn.createStatement();	
			//创建  package head的sql语句
			stmt.executeUpdate(headSql);
			//创建  package body的sql语句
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
	 * Splits the script by exact matches on trimmed lines, which are case-sensitive. An end line
	 * seen before the body header stores everything read so far as head. The body header resets
	 * the buffer to start with itself, so any lines between the head's end and that header are
	 * dropped. An end line after the header stores body. A later repeat of an end line overwrites
	 * the earlier result.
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

			if(line.trim().equals("end PKG_PUB_PARA_ID;")&&!beforeBody){
				headSql = sb.toString().trim();
			}

			if (line.trim().equals("create or replace package body PKG_PUB_PARA_ID is")) {
				sb = new StringBuffer();
				sb.append("create or replace package body PKG_PUB_PARA_ID is").append("\n");
				beforeBody = true;
			}

			if(line.trim().equals("end PKG_PUB_PARA_ID;")&&beforeBody){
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
	 * Passes the package name as the only argument of the upload procedure. Any exception is
	 * printed and swallowed, and the connection is closed in finally.
	 */
	public void uploadConstPkg() { 
		Connection conn = null; 
		CallableStatement stmt = null;
		String sql = "";
		try {
			conn = TempDBean.getNonPoolConnection();
			stmt = conn.prepareCall("{call PKG_EBAO_UPLOAD_PLSQL.P_UPLOAD(?)}");
			stmt.setString(1,"PKG_PUB_PARA_ID");			
			stmt.execute();
	 	} catch (Exception e) {
			e.printStackTrace();
	 	}
	    finally {
	    	TempDBean.closeAll(null, stmt, conn);
	    }
		return;
	}
	
	

	
	/**
	 * The script path must be args[0]. With no arguments this throws
	 * ArrayIndexOutOfBoundsException before any database work.
	 */
	public static void main(String [] args){  
		ParaPlSqlExecutor paraPlSqlExecutor =  new ParaPlSqlExecutor();
		
		//读取静态变量包的sql语句文本文件
		String sqlFilePath = args[0];		
		paraPlSqlExecutor.createPkg(sqlFilePath);
		//上传
		paraPlSqlExecutor.uploadConstPkg(); 
  
 		System.out.println("sqlFilePath is : "+sqlFilePath);
 	}
}
