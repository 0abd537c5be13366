/*
 * On a release event, reads back every line buffered by Oracle dbms_output on the connection and
 * prints it to standard output, only while Env.LOG_PLSQL is set. One prepared call is executed
 * again and again until the status out parameter is nonzero, then closed in finally.
 */
package com.ralvafen.foundation.module.db.jdbc.event.support;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventHandler;
import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventListener;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/**
 * Prints the dbms_output buffer of a connection when it is released.
 */
public class PrintDbmsOutputListener extends ConnectionEventListener {

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventListener#fire(com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventHandler)
	 */
	@Override
	protected void fire(ConnectionEventHandler connectionEventHandler) {
		if(Env.LOG_PLSQL){
			Connection conn = connectionEventHandler.getConn();
			printDbmsOutput(conn);
		}
	}

	/**
	 * @param conn
	 */
	private void printDbmsOutput(Connection conn)  {
		CallableStatement ret_val_stmt = null;
		try{
			ret_val_stmt = conn.prepareCall("{call sys.dbms_output.get_line(?,?)}");

			// register output parameters
			ret_val_stmt.registerOutParameter(1, Types.VARCHAR) ;
			// The second out parameter is the status, which decides when the loop stops.
			ret_val_stmt.registerOutParameter(2, Types.NUMERIC) ;

			int status = 0;
			// Starts at 0 so the call runs at least once; any nonzero status ends the loop, and
			// that last result is not printed.
			while(status == 0)
			{
				ret_val_stmt.execute();
				status = ret_val_stmt.getInt(2);
				if(status == 0)
				{
					// Each line gets a leading space; example: a buffered "done" prints as "
					// done".
					System.out.println(" " + ret_val_stmt.getString(1));
				}
			}

		}catch(Exception e){
			// Any error ends the dump early and is printed only; lines after the failure are not
			// read.
			e.printStackTrace();
			System.out.println("Problem occurred during dump of dbms_output! " + e.toString());
		}finally{
			try{
				if(ret_val_stmt!=null){
					ret_val_stmt.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
