/*
 * Maps a column name and an Oracle data type name to one of five type codes; the constructor
 * rejects any type it cannot classify.
 */
package com.ralvafen.tool.initdata.internal;

public class DBColumnMeta {
	/**
	 * 表字段的数据类型 ：DATE 类型
	 */
	public final static int DATATYPE_DATE = 1;
	/**
	 * 表字段的数据类型:字符串类型
	 */
	public final static int DATATYPE_STRING = 2;
	/**
	 * 表字段的数据类型：数字类型
	 */
	public final static int DATATYPE_NUMBER = 3;
	/**
	 * 表字段的数据类型：CLOB 类型
	 */
	public final static int DATATYPE_CLOB = 4;
	/**
	 * 表字段的数据类型：BLOB 类型
	 */
	public final static int DATATYPE_BLOB = 5;
	/**
	 * 表字段的数据类型：如果字段类型是DATE类型，则导出到文件的格式
	 */
	public final static String DATE_FORMAT = "YYYYMMDD HH24MISS";

	private String columnName;
	private int dataType;

	public DBColumnMeta(String pColumnName, String pDataType) throws Exception {
		columnName = pColumnName;
		// Classification is by substring, tested in this order. VARCHAR2 and NCHAR both contain
		// CHAR and so become STRING, while a type such as TIMESTAMP matches nothing and throws.
		if (pDataType.indexOf("DATE") >= 0) {
			dataType = DATATYPE_DATE;
		} else if (pDataType.indexOf("CHAR") >= 0) {
			dataType = DATATYPE_STRING;
		} else if (pDataType.indexOf("NUMBER") >= 0) {
			dataType = DATATYPE_NUMBER;
		} else if (pDataType.indexOf("BLOB") >= 0) {
			dataType = DATATYPE_BLOB;
		} else if (pDataType.indexOf("CLOB") >= 0) {
			dataType = DATATYPE_CLOB;
		} else {
			throw new Exception("Column " + pColumnName
					+ "'s data not support:" + pDataType);
		}
	}

	public String getColumnName() {
		return columnName;
	}

	public int getDataType() {
		return dataType;
	}
}
