package com.ralvafen.foundation.app.xmlinfo.data;

/**
 * Description: interface to support all xml information service
 *  
 */
public interface XmlInfoDao {  
    /**
     * get code desc info with download information
     * @param tableName String
     * @param whereClause String
     * @param params String
     * @param codeId String
     * @param langId String
     * @return String
     */
    public String getCodeDescInfo(String tableName, String whereClause, String params, String codeId, String langId);
    
    /**
     * Same as getCodeDescInfo, with orgId appended.
     */
    public String getCodeDescInfoByOrg(String tableName, String whereClause, String params, String codeId, String langId, String orgId);
    
    /**
     * Adds sensitiveType after orgId. CodeAction calls this one with the decrypted table name,
     * where clause, params and sensitiveType.
     */
    public String getCodeDescInfoByOrg(String tableName, String whereClause, String params, String codeId, String langId, String orgId, String sensitiveType);
    
    /**
     * get code value info with download information
     * @param tableName String
     * @param whereClause String
     * @param params String
     * @param codeId String
     * @param langId String
     * @return String
     */
    public String getCodeValueInfo(String tableName, String whereClause, String params, String codeId, String langId);

    
    /**
     * Same as getCodeValueInfo, with orgId appended.
     */
    public String getCodeValueInfoByOrg(String tableName, String whereClause, String params, String codeId, String langId, String orgId);
    
    /**
     * get check work day result
     * @param dateValue String
     * @param format String
     * @return String
     */
    public String getCheckWorkDay(String dateValue, String format);

    /**
     * get check work day result
     * @param dateValue String
     * @param format String
     * @param futureDay boolean
     * @return String
     */
    public String getCheckWorkDay(String dateValue, String format, boolean futureDay);


    /**
     * get i18n message
     * @param strId String
     * @param langId String
     * @return String
     */
    public String getI18nMSG(String strId, String langId);

    /**
     * get format date
     * @param date String
     * @param format String
     * @param locale String
     * @return String
     */
    public String getDateInfo(String date, String format, String locale);
    
    /**
     * These look up one table by id, code or description, using the same table, where clause and
     * params arguments.
     */
    public String getTableDataById(String tableName, String whereClause, String params, String id, String langId);
    
    public String getTableDataByCode(String tableName, String whereClause, String params, String code, String langId);
    
    public String getTableDataByDesc(String tableName, String whereClause, String params, String desc, String langId);
    
    /**
     * Unlike the lookups above, this takes no key argument.
     */
    public String getAllTableData(String tableName, String whereClause, String params, String langId);
    
    /**
     * startRow and rowCount select one page of matches for keyword; getSearchCount takes the same
     * arguments without them.
     */
    public String getSearchData(String tableName, String whereClause, String params, String keyword, String langId, int startRow, int rowCount);
    
    public String getSearchCount(String tableName, String whereClause, String params, String keyword, String langId);
    
    /**
     * The ByOrg variants repeat the calls above, with orgId as the last argument.
     */
    public String getTableDataByIdByOrg(String tableName, String whereClause, String params, String id, String langId, String orgId);
    
    public String getTableDataByCodeByOrg(String tableName, String whereClause, String params, String code, String langId, String orgId);
    
    public String getTableDataByDescByOrg(String tableName, String whereClause, String params, String desc, String langId, String orgId);
    
    public String getAllTableDataByOrg(String tableName, String whereClause, String params, String langId, String orgId);
    
    public String getSearchDataByOrg(String tableName, String whereClause, String params, String keyword, String langId, int startRow, int rowCount, String orgId);
    
    public String getSearchCountByOrg(String tableName, String whereClause, String params, String keyword, String langId, String orgId);

	/**
	 * These overloads append sensitiveType after orgId.
	 */
	public String getTableDataByCodeByOrg(String tableName, String whereClause,
			String params, String code, String langId, String orgId, String sensitiveType);

	public String getTableDataByIdByOrg(String tableName, String whereClause,
			String params, String id, String langId, String orgId, String sensitiveType);

	public String getAllTableDataByOrg(String tableName, String whereClause,
			String params, String langId, String orgId, String sensitiveType);

	public String getSearchDataByOrg(String tableName, String whereClause,
			String params, String keyword, String langId, int startRow,
			int rowCount, String orgId, String sensitiveType);

	/**
	 * CodeAction calls this one when sAction is "getCodeValue".
	 */
	public String getCodeValueInfoByOrg(String tableName,
			String whereClause, String params, String codeId, String langId,
			String orgId, String sensitiveType);
}
