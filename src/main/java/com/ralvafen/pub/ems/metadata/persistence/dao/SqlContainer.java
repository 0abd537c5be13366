/*
 * Holds the business type query as a constant. Its text matches the statement BizTypeDAOImpl
 * builds inline.
 */
package com.ralvafen.pub.ems.metadata.persistence.dao;

public class SqlContainer {
	public static final String queryAllBizTypes = "select a.FIELD_TYPE_ID, a.FIELD_TYPE_NAME, a.LABEL, a.DESCRIPTION, a.DATA_TYPE, a.DATA_PRECISION, a.DATA_SCALE, a.CODE_TABLE_NAME, b.DATATYPE_NAME"
			+ " from T_DICT_BIZFIELD_TYPE a, T_DICT_BASIC_DATA_TYPE b"
			+ " where a.DATA_TYPE=b.DATA_TYPE";
}
