/*
 * Reads code-constant definitions from the database and writes them out twice: once as a Java
 * interface of constants and once as an Oracle package spec with an empty body. generate drives
 * both passes. Each pass runs the query held in constSql on its own connection, builds the whole
 * text in a StringBuffer row by row, and only then hands it to write, which creates parent
 * directories and overwrites the target file. Each pass prints and swallows its own exceptions, so
 * a failure in the Java pass does not stop the PL/SQL pass.
 */
package com.ralvafen.foundation.app.tool.generator;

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
public class CodeConstGenerator {

    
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
        // getParent is null for a bare name such as "CodeCst.java"; no directories are made then,
        // and the file lands in the working directory.
        if (file.getParent()!=null) 
             mkdirs(file.getParent());  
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
        // The boolean from mkdirs is ignored, so a directory that cannot be created shows up later
        // as an IOException from FileWriter.
        file.mkdirs();
    }  
    
    public void generateJavaConstFile(String sFullFileName) throws Exception{        
        StringBuffer constBuffer = new StringBuffer();
        constBuffer.append("package com.ralvafen.ls.pub;\n");
        constBuffer.append("\n");
        constBuffer.append("public interface CodeCst{\n");
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try{
            String sql = this.constSql;
            conn = TempDBean.getNonPoolConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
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
                // A row without a constant name is dropped. A row without resource text is kept,
                // because the (+) outer join allows that, and string concatenation then writes the
                // word null into the doc comment.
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
                // id_column_type picks the Java type, compared case-insensitively: "N" gives int
                // and "C" gives String.
                if (dataType.equalsIgnoreCase("N")){
                    tempBuffer.append("int ");
                }else if(dataType.equalsIgnoreCase("C")){
                    tempBuffer.append("String ");
                }                
                if (dataType.equalsIgnoreCase("N")){
                    // Names are the table name minus its first two characters, a double
                    // underscore, then const_name, all upper-cased. For example, table T_GENDER,
                    // const_name male and code_value 1 give GENDER__MALE = 1, while a "C" row puts
                    // the value in double quotes.
                    tempBuffer.append(tableName.substring(2).toUpperCase()+"__"+codeName.toUpperCase()+" = "+codeValue+";\n");
                }else if(dataType.equalsIgnoreCase("C")){
                    tempBuffer.append(tableName.substring(2).toUpperCase()+"__"+codeName.toUpperCase()+" = \""+codeValue+"\";\n");
                }
                constBuffer.append(tempBuffer);
            }
            constBuffer.append("}");
            // The file is written only after every row has been read, so an exception inside the
            // loop leaves any earlier file on disk untouched.
            this.write(new File(sFullFileName), constBuffer.toString().trim());            
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Runs on success and on failure, passing the result set, statement and connection to
            // TempDBean.closeAll; any of them can still be null if opening failed early.
            TempDBean.closeAll(rs, stmt ,conn);
        }
    }    
    
    /**
     * Emits the PKG_LS_PUB_CODE_CST spec with one constant per row and a body that holds only a
     * null statement.
     */
    public void generatePLSQLConstFile(String sFullFileName) throws Exception{        
        StringBuffer constBuffer = new StringBuffer();        
        constBuffer.append("create or replace package PKG_LS_PUB_CODE_CST is\n");
        constBuffer.append("\n");
        ResultSet rs = null;
        Statement stmt = null;
        Connection conn = null;
        try{
            String sql = this.constSql;
            conn = TempDBean.getNonPoolConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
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
                tempBuffer.append("  "+tableName.substring(2).toUpperCase()+"__"+codeName.toUpperCase()+" constant ");                
                // "N" rows become int constants with the bare value. "C" rows become varchar2(60)
                // with the value in single quotes.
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
            // Each "/" line ends a statement for script runners such as SQL*Plus, so the spec and
            // the body are created separately.
            constBuffer.append("/\n");
            constBuffer.append("create or replace package body PKG_LS_PUB_CODE_CST is\n");
            constBuffer.append("begin\n");
            constBuffer.append("  null;\n");
            constBuffer.append("end PKG_LS_PUB_CODE_CST;\n");
            constBuffer.append("/\n");
            this.write(new File(sFullFileName), constBuffer.toString().trim());            
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            TempDBean.closeAll(rs, stmt ,conn);
        }
    }      
    /**
     * 被调用的主方法
     * @param javaFilePath  文件路径
     * @param plsqlFilePath 文件路径
     */
    public void generate(String javaFilePath,String plsqlFilePath) {
        try {
            // Works on a fresh instance rather than this; both carry the same constSql, so the
            // output is the same.
            CodeConstGenerator constGenerator = new CodeConstGenerator();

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
     * args[0] is the Java output path and args[1] the PL/SQL path. With fewer than two arguments,
     * an ArrayIndexOutOfBoundsException is thrown before anything is generated.
     */
    public static void main(String[] args) {
    	System.out.println(args[0]);
    	System.out.println(args[1]);
    	CodeConstGenerator codeConstGenerator = new CodeConstGenerator();
    	codeConstGenerator.generate(args[0],args[1]);
    }
}
