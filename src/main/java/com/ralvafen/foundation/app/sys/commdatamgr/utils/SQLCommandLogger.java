/*
 * Records one SQL statement in a log table with the table id, the current user's id and the
 * database time, running the insert on the caller's connection through Tools.excute.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.utils;

import com.ralvafen.foundation.common.context.AppUserContext;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class SQLCommandLogger
{

    public static boolean log(Connection conn, String table_id, String command) throws Exception
    {
    	long user_id = AppUserContext.getCurrentUser().getUserId();
    	String log_command = "insert into T_TAB_MT_SQL_LOG(LOG_ID,TABLE_ID,INSERT_TIME,INSERT_USER,SQL_STATEMENT)" ;
    	// The three placeholders are bound in the order params is filled: table id, user id, then
    	// statement. The log id comes from a sequence.
    	log_command += "values(S_TAB_MT_SQL_LOG__LOG_ID.NEXTVAL,?,sysdate,?,?)";
    	List<Object> params = new ArrayList<Object>();
    	params.add(table_id);
    	params.add(Long.valueOf(user_id));
    	params.add(command);
    	    	
    	Tools.excute(conn, log_command, params);
        // Returns true whenever no exception was thrown.
        return true;
    }

}
