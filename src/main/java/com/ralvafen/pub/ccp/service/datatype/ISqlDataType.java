/*
 * SQL-side type descriptor that adds the SQL type's string form.
 */
package com.ralvafen.pub.ccp.service.datatype;

public interface ISqlDataType extends IDataType {

	/**
	 * 返回sql类型串表示
	 */
	public String getSqlType();
}
