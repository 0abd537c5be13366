/*
 * Implements TableDefDS by passing every call and its arguments straight to one TableDO, with no
 * checks, conversion or transaction handling of its own.
 */
package com.ralvafen.pub.query.config.ds;

import com.ralvafen.pub.query.config.bo.TableDO;

import java.util.Collection;

/**
 * <p>
 * Description: <br>
 * 保单数据查询架构 --> 应用配置界面<br>
 * 保存后，后台对对应表进行加表和加列，并将保单数据查询定义写入，作为查询使用的依据。
 * </p>
 * 
 */

public class TableDefDSImp implements TableDefDS {

	/**
	 * Static, so it is built once at class load and shared by all instances; anything TableDO
	 * keeps between calls is shared too.
	 */
	private static TableDO tableDO = new TableDO();

	/**
	 * @param table_name
	 * @param is_log_table
	 */
	public void insert(String[] table_name, String[] is_log_table)
			throws Exception {
		tableDO.insert(table_name, is_log_table);
	}

	/**
	 * @param table_name
	 */
	public void remove(String[] table_name) throws Exception {
		tableDO.remove(table_name);
	}

	/**
	 * Paging arguments pass through untouched. Pair this with getNeedAddTablesCount for the total
	 * over the same filter.
	 */
	public Collection getNeedAddTables(int pageNo, int pageSize)
			throws Exception {
		return tableDO.getNeedAddTables(pageNo, pageSize);
	}

	public int getNeedAddTablesCount() throws Exception {
		return tableDO.getNeedAddTablesCount();
	}

	public Collection getTables() throws Exception {
		return tableDO.getTables();
	}

	public Collection getTables(int pageNo, int pageSize) throws Exception {
		return tableDO.getTables(pageNo, pageSize);
	}

	public int getTablesCount() throws Exception {
		return tableDO.getTablesCount();

	}

}
