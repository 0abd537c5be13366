/*
 * Declares the table-definition service: add tables with log flags, remove them, and list
 * undefined candidates or defined tables, paged or whole, each with a matching count.
 */
package com.ralvafen.pub.query.config.ds;

import java.util.Collection;

/**
 * <p>
 * Description: <br>
 * 保单数据查询架构 --> 应用配置界面<br>
 * 保存后，后台对对应表进行加表和加列，并将保单数据查询定义写入，作为查询使用的依据。
 * </p>
 * 
 */

public interface TableDefDS {

	public void insert(String[] table_name, String[] is_log_table)
			throws Exception;

	public void remove(String[] table_name) throws Exception;

	public Collection getNeedAddTables(int pageNo, int pageSize)
			throws Exception;

	public int getNeedAddTablesCount() throws Exception;

	public Collection getTables() throws Exception;

	public Collection getTables(int pageNo, int pageSize) throws Exception;

	public int getTablesCount() throws Exception;

}
