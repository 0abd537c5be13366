/*
 * Produces the same pair of outputs as a Java constants interface and an Oracle package, but gets
 * its connection through DBean and logs the query at debug level. Each generator method creates
 * and connects a DBean, runs constSql, appends one constant per row to a StringBuffer, and passes
 * the finished text to write, which makes parent directories and overwrites the file. generate
 * runs the Java pass before the PL/SQL pass. Each pass catches and prints its own exceptions, so
 * the second runs even when the first fails.
 */
package com.ralvafen.foundation.app.tool.generator;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>Title: 常量生成工具</p>
 * <p>Description: 用来生成代码常量信息</p>
 */
public class CodeCstGenerator {

    /**
     * A static logger shared by both passes, used only to echo the SQL text.
     */
    private static Log logger = Log.getLogger(CodeCstGenerator.class);

    /**
     * 获取所有需要生成常量的Sql语句
     */
    private String constSql = "select t1.table_name,t1.code_value,t1.const_name,t2.str_data,t3.id_column_type from ebao_code_const_define t1, (SELECT * FROM t_string_resource WHERE lang_id='011') t2, t_code t3 "
                    + "where t1.table_name=t3.table_name and ('COD_'||t1.table_name||'_'||t1.code_value) = t2.str_id(+) order by t1.table_name,t1.code_value";
    /**
     * 根据传入的文本和内容将生成的内容写入指定的类中
     * @param file 文件 {@link java.io.File}
     * @param s 需要写入的文本内容
     * @exception IOException
     * @see IOException
     */
    public void write(File file,String s)throws IOException{    
        // With a bare file name, getParent is null and the file is written relative to the working
        // directory.
        if (file.getParent()!=null) 
             mkdirs(file.getParent());  
             // FileWriter truncates an existing file and uses the platform default charset, which
             // governs how the resource text in comments is encoded.
             BufferedWriter bw = new BufferedWriter(new FileWriter(file));
             bw.flush();        
             bw.write(s);
             bw.close();        
        
    } 
    
    /**
     * 根据路径调用 {@link java.io.File#mkdirs()}创建目录
     * @param pathName 路径名
     */
    public static void mkdirs(String pathName) {
        File file = new File(pathName);
        // The result of mkdirs is not checked; a directory that could not be created surfaces as
        // an IOException when the file is opened.
        file.mkdirs();
    }  
    
    public void generateJavaConstFile(String sFullFileName) throws Exception{        
        DBean db = null; 
        StringBuffer constBuffer = new StringBuffer();
        constBuffer.append("package com.ralvafen.ls.pub;\n");
        constBuffer.append("\n");
        constBuffer.append("public interface CodeCst{\n");
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try{
        	// connect must run before getConnection, because the statement is created from the
        	// connection it yields.
        	db = new DBean(false, false);
        	db.connect();
            String sql = this.constSql;
            conn = db.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // The query is logged after it has already executed, so it appears only when execution
            // did not throw.
            if(logger.isDebugEnabled()){
            	logger.debug(sql);
            }
            StringBuffer tempBuffer = null;
            String tableName = null;
            String codeValue = null;
            String codeName = null;
            String dataType = null;
            String comment = null;
            while (rs.next()){
                tempBuffer = new StringBuffer();
                tableName = rs.getString("table_name");
                codeValue = rs.getString("code_value");
                codeName = rs.getString("const_name");
                dataType = rs.getString("id_column_type");
                comment = rs.getString("str_data");
                // Rows with a null or empty const_name produce nothing. Rows with null str_data,
                // kept by the (+) outer join, still produce a constant whose comment reads null.
                if (codeName==null || codeName.equals("")){
                    continue;
                }
                //校验各字段的合法性
                this.checkField(tableName,codeValue,codeName,dataType,comment);
                //生成常量对应的注释
                tempBuffer.append("\n");
                tempBuffer.append("\t/**" + comment + "*/");
                tempBuffer.append("\n");
                tempBuffer.append("\tpublic static ");
                // The type keyword and the assignment are chosen by two separate tests on the same
                // id_column_type, "N" for int and "C" for String, ignoring case.
                if (dataType.equalsIgnoreCase("N")){
                    tempBuffer.append("int ");
                }else if(dataType.equalsIgnoreCase("C")){
                    tempBuffer.append("String ");
                }                
                if (dataType.equalsIgnoreCase("N")){
                    // For example, table T_STATUS, const_name active and code_value 2 of type "N"
                    // give STATUS__ACTIVE = 2. As type "C", the value is quoted as "2".
                    tempBuffer.append(tableName.substring(2).toUpperCase()+"__"+codeName.toUpperCase()+" = "+codeValue+";\n");
                }else if(dataType.equalsIgnoreCase("C")){
                    tempBuffer.append(tableName.substring(2).toUpperCase()+"__"+codeName.toUpperCase()+" = \""+codeValue+"\";\n");
                }
                constBuffer.append(tempBuffer);
            }
            constBuffer.append("}");
            // Nothing is written until the loop finishes, so an error while reading rows keeps any
            // previous output file.
            this.write(new File(sFullFileName), constBuffer.toString().trim());            
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // closeAll receives the DBean itself rather than conn, and runs whether or not the
            // body threw. db is null if the DBean constructor failed.
            DBean.closeAll(rs, stmt ,db);
        }
    }    
    
    /**
     * Writes the PKG_LS_PUB_CODE_CST spec with one constant per row, followed by a body that
     * contains only a null statement.
     */
    public void generatePLSQLConstFile(String sFullFileName) throws Exception{        
    	DBean db = null;
        StringBuffer constBuffer = new StringBuffer();        
        constBuffer.append("create or replace package PKG_LS_PUB_CODE_CST is\n");
        constBuffer.append("\n");
        ResultSet rs = null;
        Statement stmt = null;
        Connection conn = null;
        try{
        	db = new DBean(false, false);
        	db.connect();
            String sql = this.constSql;
            conn = db.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if(logger.isDebugEnabled()){
            	logger.debug(sql);
            }
            StringBuffer tempBuffer = null;
            String tableName = null;
            String codeValue = null;
            String codeName = null;
            String dataType = null;
            String comment = null;
            while (rs.next()){
                tempBuffer = new StringBuffer();
                tableName = rs.getString("table_name");
                codeValue = rs.getString("code_value");
                codeName = rs.getString("const_name");
                dataType = rs.getString("id_column_type");
                comment = rs.getString("str_data");
                if (codeName==null || codeName.equals("")){
                    continue;
                }
                //校验各字段的合法性
                this.checkField(tableName,codeValue,codeName,dataType,comment);
                //生成常量对应的注释
                tempBuffer.append("\n");
                tempBuffer.append("  --" + comment);
                tempBuffer.append("\n");
                // Identifiers are built the same way as in the Java pass, so a row yields the same
                // name in both files.
                tempBuffer.append("  "+tableName.substring(2).toUpperCase()+"__"+codeName.toUpperCase()+" constant ");                
                // "N" gives an int constant with the bare value. "C" gives varchar2(60) with the
                // value in single quotes.
                if (dataType.equalsIgnoreCase("N")){
                    tempBuffer.append("int ");
                    tempBuffer.append(":= "+codeValue+";\n");
                }else if(dataType.equalsIgnoreCase("C")){
                    tempBuffer.append("varchar2(60) ");
                    tempBuffer.append(":= '"+codeValue+"';\n");
                }
                tempBuffer.append("\n");
                constBuffer.append(tempBuffer);
            }
            constBuffer.append("end PKG_LS_PUB_CODE_CST;\n");
            // The "/" lines end the spec and the body as two separate statements for an
            // SQL*Plus-style runner.
            constBuffer.append("/\n");
            constBuffer.append("create or replace package body PKG_LS_PUB_CODE_CST is\n");
            constBuffer.append("begin\n");
            constBuffer.append("  null;\n");
            constBuffer.append("end PKG_LS_PUB_CODE_CST;\n");
            constBuffer.append("/\n");
            // trim removes only the trailing newline after the last "/".
            this.write(new File(sFullFileName), constBuffer.toString().trim());            
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            DBean.closeAll(rs, stmt ,db);
        }
    }      
    /**
     * 被调用的主方法
     * @param javaFilePath  文件路径
     * @param plsqlFilePath 文件路径
     */
    public void generate(String javaFilePath,String plsqlFilePath) {
        try {
        	// Uses a new instance instead of this; the query text is identical, so the output does
        	// not change.
        	CodeCstGenerator constGenerator = new CodeCstGenerator();

            constGenerator.generateJavaConstFile(javaFilePath);
            constGenerator.generatePLSQLConstFile(plsqlFilePath);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
   /**
    * 校验各字段的合法性，当前不做任何校验
    * @param tableName 表格名 
    * @param codeValue 根据给定的表名返回代码
    * @param codeName  根据给定的表名返回Name
    * @param dataType 数据类型
    * @param comment 描述
    * @throws Exception
    */ 
    public void checkField(String tableName,String codeValue,String codeName,String dataType,String comment) throws Exception {
    }
    
    /**
     * args[0] is the Java file path and args[1] the PL/SQL file path. Missing arguments throw
     * ArrayIndexOutOfBoundsException here, before any database work.
     */
    public static void main(String[] args) {
    	System.out.println(args[0]);
    	System.out.println(args[1]);
    	CodeCstGenerator codeConstGenerator = new CodeCstGenerator();
    	codeConstGenerator.generate(args[0],args[1]);
    }
}
