/*
 * Declares the data access for table maintenance: paged row queries with read-only marking, row
 * counts, condition-based deletes, history detail lookups, a column's reference table and history
 * id allocation.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.dao;

import java.util.ArrayList;
import java.util.Collection;

public interface DataMaintainDAO {
	Collection queryDataImp(String table_name, Collection displayColumns,	String[] condition, int pageNo, int pageSize, Collection pkColumns,	String readOnlyCondition) throws Exception ;
	ArrayList   getHostoryDetailList(Long historyID)throws Exception;
	int getDataTotal(String table_name, String[] condition) throws Exception;
	public void deleteData(String table_name, String[] rowsCondition) throws Exception;
	String getColumnRefTable(Long table_id, String column_name) throws Exception;
	Long getTableMtHistoryId() throws Exception;
}
