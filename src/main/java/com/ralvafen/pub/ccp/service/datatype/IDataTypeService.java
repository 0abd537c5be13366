/*
 * Lookup contract over registered Java and SQL type descriptors: either list all of one kind or
 * find one by its type name.
 */
package com.ralvafen.pub.ccp.service.datatype;

import java.util.List;

public interface IDataTypeService {

	/**
	 * 返回所有注册的Java类型
	 */
	public List<IJavaDataType> getJavaDataTypes();
	
	/**
	 * 返回所有注册的Sql类型
	 */
	public List<ISqlDataType> getSqlDataTypes();

	/**
	 * 通过类型名称返回注册过的Java类型
	 */
	public IJavaDataType findJavaDataTypeByName(String clzName);
	
	/**
	 * 通过类型名称返回注册过的Sql类型
	 */
	public ISqlDataType findSqlDataTypeByName(String sqlName);
}
