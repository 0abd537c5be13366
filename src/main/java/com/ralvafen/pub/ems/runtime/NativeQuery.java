/*
 * Query and count entry points keyed by module and statement name; each method throws EMSException
 * on every call. The unpaged overload declares no throws clause, so EMSException is unchecked.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.pub.ems.EMSException;

import java.util.List;
import java.util.Map;

public class NativeQuery {

	public static List<?> queryByStdSql(String moduleName, String sqlName,
			Map<String, Object> params, int firstRow, int fetchSize)
			throws EMSException {
		throw new EMSException("not implement!");
	}

	public static int getTotalCountByStdSql(String moduleName, String sqlName,
			Map<String, Object> params) throws EMSException {
		throw new EMSException("not implement!");
	}

	public static List<?> queryByStdSql(String moduleName, String sqlName,
			Map<String, Object> params) {
		throw new EMSException("not implement!");
	}
}
