/*
 * Contract for listing the available code tables and reading the code and description pairs of one
 * of them, sorted by a given column.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface CodeTableDAO {

	List<Map<String, String>> listAllCodeTables() throws Exception;

	Collection<String[]> queryAllCodes(DataType dt, String tablename,
			String codecode, String codedesc, String subsidiaryTerm, String orderColumn) throws Exception;

}
