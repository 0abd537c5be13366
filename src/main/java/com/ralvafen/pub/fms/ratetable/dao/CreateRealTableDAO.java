/*
 * Executes a caller-supplied DDL statement on a new RatetableDBean connection through a plain
 * Statement, logging it first. The statement and connection are closed in finally, and any failure
 * propagates.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.sql.Connection;
import java.sql.Statement;

public class CreateRealTableDAO {

	public void createRealTable(String ddl) throws Exception {

		RatetableDBean db = null;
		Statement stat = null;
		
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			RatetableLog.debug(CreateRealTableDAO.class, "Create real table, sql:" + ddl);
			stat = conn.createStatement();
			stat.execute(ddl);

		} finally {
			RatetableDBean.closeAll(null, stat, db);
		} 

	}

}
