/*
 * Static entry point that obtains a QueryUserTraceDS through DSProxy.newInstance on every call and
 * forwards the query to it, wrapping any exception in an RTException.
 */
package com.ralvafen.foundation.app.usertrace.ds;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.service.DSProxy;

import java.util.List;

/**
 * 用户信息查询
 * <p>Title: 系统追踪管理</p>
 */

public class QueryUserTraceDSDelegate {

	public static List queryUserTrace(String organId, String deptId,int pageNo,
			int recordCountPerPage)
			throws GenericException {
		try {
			QueryUserTraceDS service = (QueryUserTraceDS) DSProxy
					.newInstance(QueryUserTraceDS.class);
			return service.queryUserTrace(organId, deptId,pageNo,
					recordCountPerPage);
		} catch (Exception e) {
			throw new RTException(e);
		}
	}
}
