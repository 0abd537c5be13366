/*
 * Contract for fetching one page of user trace rows by organisation and optional department.
 */
package com.ralvafen.foundation.app.usertrace.ds;

import java.util.List;

public interface QueryUserTraceDS {
	public List queryUserTrace(String organId,String deptId,int pageNo,
		int recordCountPerPage);
}
