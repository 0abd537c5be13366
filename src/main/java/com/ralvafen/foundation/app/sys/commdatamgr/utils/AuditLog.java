package com.ralvafen.foundation.app.sys.commdatamgr.utils;

import java.sql.Connection;

/**
 * Static entry points for logging insert, delete and update actions on a remote database. Each
 * takes the connection, the target table and the affected columns.
 */
public class AuditLog
{ 
    /**
     * 远程库日志 ：插入动作
     * @param conn 远程库连接
     * @param table_name 被操作表
     * @param col_names  被操作表的所有列名
     * @param col_arys   被操作列的所有数组
     */
    public static void insert(Connection conn,String table_name,String[] col_names,String[] col_arys)
    {
        
    }
    
    /**
     * 远程库日志 ：删除动作
     * @param conn 远程库连接
     * @param table_name 被操作表
     * @param WhereCondition  删除的where 约束语句，类似：WHERE columan1=value1
     */
    public static void delete(Connection conn,String table_name,String WhereCondition)
    {
        
    }
    
    /**
     * 远程库日志 ：更新动作
     * @param conn 远程库连接
     * @param table_name 被操作表
     * @param col_names  被操作列的所有列名
     * @param old_values 被操作列的原始数组
     * @param new_values 该与操作列被更新后的数组
     */
    public static void update(Connection conn,String table_name,String[] col_names,
            String[] old_values,String[] new_values)
    {
        
    }
    
    
}
