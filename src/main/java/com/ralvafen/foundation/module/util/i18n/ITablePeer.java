/*
 * Declares the lookups a code-table peer offers: converting between id, code and description,
 * reading single rows, full record lists, paged query results and counts. Every method takes an
 * extra where clause with its parameter and an organization id. Methods that return descriptions
 * or rows also take a language id.
 */
package com.ralvafen.foundation.module.util.i18n;

import java.util.List;

/**
 * Table Peer interface
 */
public interface ITablePeer {

	public String getCodeById(String id, String addtionalWhereClause,
			String additionalParam, String langId, String orgId);

	public String getDescByCode(String code, String addtionalWhereClause,
			String additionalParam, String langId, String orgId);

	public String getDescById(String id, String addtionalWhereClause,
			String additionalParam, String langId, String orgId);

	public String getSrcDescById(String id, String addtionalWhereClause,
			String additionalParam, String langId, String orgId);

	public String getIdByCode(String code, String addtionalWhereClause,
			String additionalParam, String langId, String orgId);

	public int getRecordCount(String addtionalWhereClause,
			String additionalParam, String orgId);

	public List<String[]> getRecords(String addtionalWhereClause,
			String additionalParam, String orderByClause, String langId,
			String outputColumns, String orgId);

	/**
	 * Returns one page of matches for searchClause, sized by pageNo and pageSize; queryCount takes
	 * the same search and filter arguments to give the total across all pages.
	 */
	public List<String[]> query(String searchClause, String addtionalWhereClause,
			String additionalParam, String orderByClause, 
			String langId, int pageNo, int pageSize, String outputColumns, String orgId);

	public int queryCount(String searchClause, String addtionalWhereClause,
			String additionalParam, String orgId);
	
	public String[] getRowById(String id, String addtionalWhereClause,
			String additionalParam, String langId, String orgId);

	public String[] getRowByCode(String code, String addtionalWhereClause,
            String additionalParam, String langId, String orgId);
	
}
