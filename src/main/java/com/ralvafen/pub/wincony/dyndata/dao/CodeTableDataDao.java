package com.ralvafen.pub.wincony.dyndata.dao;

/**
 * Builds an XML document listing a code table's rows for a client select list.
 */
public interface CodeTableDataDao {
	/**
     * get Xml Data by parameters(table;where and order by).
     * 
     * @param tableName code table name
     * @param whereClause where clause
     * @param orderBy order by 
     * @param langId language id
     * 
     * @return result return xml table data
     */

    public String getXmlData(String tableName, String whereClause, String orderBy,
            String langId);
}
