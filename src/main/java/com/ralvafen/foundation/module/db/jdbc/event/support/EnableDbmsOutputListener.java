/*
 * On a get-connection event, turns on Oracle dbms_output for that connection, but only while
 * Env.LOG_PLSQL is set. Problems are printed and swallowed, so a failure here never stops the
 * connection from being handed out.
 */
package com.ralvafen.foundation.module.db.jdbc.event.support;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventHandler;
import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventListener;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * Enables dbms_output on a connection after it has been obtained.
 */
public class EnableDbmsOutputListener extends ConnectionEventListener {

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventListener#fire(com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventHandler)
	 */
	@Override
	protected void fire(ConnectionEventHandler connectionEventHandler) {
		if (Env.LOG_PLSQL){
			Connection conn = connectionEventHandler.getConn();
			// Zero selects the default buffer of 1000000.
			enableDbmsOutput(conn, 0);
		}
	}
	
	/**
	 * @param conn
	 * @param buff_size buffer size, 0 uses 1000000
	 */
	private void enableDbmsOutput(Connection conn, int buff_size) {
		CallableStatement call_stmt = null;
		try {

			call_stmt = conn.prepareCall("{call sys.dbms_output.enable(?) }");
			// Example: buff_size 0 binds 1000000, while buff_size 5000 binds 5000 unchanged.
			if(buff_size == 0){
				call_stmt.setInt(1, 1000000);
			}else{
				call_stmt.setInt(1, buff_size);
			}
			call_stmt.execute();
		} catch (Exception e) {
			// Errors go only to standard output and error, not to the class logger, and are not
			// rethrown.
			e.printStackTrace();
			System.out.println("Problem occurred while trying to enable dbms_output! " + e.toString());
		} finally {
			// Closing runs in finally so the statement is freed even when execute fails; a close
			// failure is printed and ignored.
			try {
				if (call_stmt != null) {
					call_stmt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
