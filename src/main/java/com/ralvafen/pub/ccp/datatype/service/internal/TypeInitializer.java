/*
 * Builds the Java and PL/SQL data type lists from all rows that DataTypeDao loads, links each
 * array type to its element type, and returns the lists keyed by the DataTypeType labels.
 */
package com.ralvafen.pub.ccp.datatype.service.internal;

import com.ralvafen.pub.ccp.datatype.model.DataType;
import com.ralvafen.pub.ccp.datatype.model.DataTypeType;
import com.ralvafen.pub.ccp.datatype.orm.DataTypeDao;
import com.ralvafen.pub.ccp.service.datatype.IJavaDataType;
import com.ralvafen.pub.ccp.service.datatype.ISqlDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeInitializer {
	/**
	 * Static, so it outlives each call; entries are replaced by typeId and never removed.
	 */
	private static Map<String, DataType> cache = new HashMap<String, DataType>();

	public synchronized static Map<String, List> initialize() throws Exception {
		List<DataType> dataTypeList = DataTypeDao.getDataTypeList();
		// The whole cache is filled before the second loop, so an element type can be found
		// wherever it sits in the list.
		for (DataType dt : dataTypeList) {
			cache.put(dt.getTypeId(), dt);
		}

		List<IJavaDataType> javaTypeList = new ArrayList<IJavaDataType>();
		List<ISqlDataType> sqlTypeList = new ArrayList<ISqlDataType>();
		for (DataType dt : dataTypeList) {
			// A type with both a Java and a SQL type goes into both lists as the same object.
			if (dt.getJavaType() != null) {
				javaTypeList.add(dt);
			}
			if (dt.getSqlType() != null) {
				sqlTypeList.add(dt);
			}
			if (dt.isArray()) {
				// An elementTypeId that is absent from the cache sets a null element type.
				dt.setElementType(cache.get(dt.getElementTypeId()));
			}
		}

		Map<String, List> typeMap = new HashMap<String, List>();
		typeMap.put(DataTypeType.JAVA.toString(), javaTypeList);
		typeMap.put(DataTypeType.PLSQL.toString(), sqlTypeList);
		return typeMap;
	}

}
