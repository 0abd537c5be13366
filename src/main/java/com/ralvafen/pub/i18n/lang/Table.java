/*
 * Wraps a foundation i18n Table and forwards its lookups and metadata getters to it;
 * CodeTable.checkReload and findByTableName build instances around a foundation table. The wrapper
 * holds only the core reference, so all data and metadata come from the foundation object.
 */
package com.ralvafen.pub.i18n.lang;

public class Table {
	
	/**
	 * Package-private and not final, so code in this package can read or replace the wrapped
	 * table.
	 */
	com.ralvafen.foundation.module.util.i18n.Table core;
	
    /**
     * A fixed 300 in this class, separate from getRecordCount, which reports the wrapped table's
     * own value.
     */
    public static final int RECORD_COUNT = 300;

    /**
     * A String "2", the same type getNeedCache returns, so comparisons need equals rather than ==.
     */
    public static final String NEED_CACHE_ALL = "2";

    public Table(com.ralvafen.foundation.module.util.i18n.Table core){
    	this.core = core;
    }

    @Override
    public boolean equals(Object obj) {
        return core.equals(obj);
    }


    @Override
    public int hashCode() {
        return core.hashCode();
    }

    @Override
    public String toString() {
        return core.toString();
    }

    /**
     * Rows come back as a two-dimensional String array produced by the foundation table.
     */
    public String[][] getAllData() throws Exception {
        return core.getAllData();
    }

    public String getCode(String pId) throws Exception {
        return core.getCode(pId);
    }

    public String getCode(String pId, String pWhereClause) throws Exception {
    	return core.getCode(pId, pWhereClause);
    }

    /**
     * Each call wraps the looked-up foundation table in a new Table.
     */
    public static Table findByTableName(String pTableName) throws Exception {
    	com.ralvafen.foundation.module.util.i18n.Table coreTable = com.ralvafen.foundation.module.util.i18n.Table.findByTableName(pTableName);
    	
    	return new Table(coreTable);
    }

    public String getCodeByDesc(String pDesc, String pWhereClause)
            throws Exception {
    	return null;
    }

    public String getCodeColumn() {
        return core.getCodeColumn();
    }

    public String getCodeDesc(String pId) throws Exception {
        return core.getCodeDesc(pId);
    }

    public String getCodeDesc(String pId, String sWhereClause) throws Exception {
        return core.getCodeDesc(pId, sWhereClause);
    }

    public String getCodeId(String pCode) throws Exception {
        return core.getCodeId(pCode);
    }

    public String getCodeId(String pCode, String pWhereClause) throws Exception {
		return core.getCodeId(pCode, pWhereClause);
    }

    public String[][] getData(String pWhereClause) throws Exception {
    	return core.getData(pWhereClause);
    }

    /**
     * The where clause and order-by text are passed unchanged to the foundation getData.
     */
    public String[][] getData(String pWhereClause, String pOrderBy)
            throws Exception {
        return core.getData(pWhereClause, pOrderBy);
    }

    public String getIdColumn() {
        return core.getIdColumn();
    }

    public long getLastLoadTime() {
        return core.getLastLoadTime();
    }

    public String getMultiLang() {
        return core.getMultiLang();
    }

    public String getNeedCache() {
        return core.getNeedCache();
    }

    public String getNeedConv() {
        return core.getNeedConv();
    }

    public String getNotExistMsg() {
        return core.getNotExistMsg();
    }

    public int getRecordCount() {
        return core.getRecordCount();
    }

    public String getTableName() {
        return core.getTableName();
    }

    public void setLastLoadTime(long pLastLoadTime) {
    }

}
