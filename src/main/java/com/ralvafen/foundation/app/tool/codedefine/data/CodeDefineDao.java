/*
 * Contract for reading code table names and items, and for batch-updating the constant names of
 * one code table.
 */
package com.ralvafen.foundation.app.tool.codedefine.data;

import java.util.Collection;
import java.util.HashMap;

public interface CodeDefineDao {
	/*获取代码表*/
	public Collection getCodeTables()throws Exception;
	
	/*获取一个代码表的所有数据项集合*/
	public Collection getCodeTableItems(String tableName)throws Exception;
	
	/*更新代码表*/
	public void updateCodeTable(String tableName,HashMap dataMap)throws Exception;
	
}
