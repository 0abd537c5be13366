/*
 * Declares running a SQL statement, with or without a positional parameter list.
 */
package com.ralvafen.foundation.common.dbutils;

import java.util.List;

public interface ISqExecuteHelper {
	
	public void execute (String sql, List<Object> params);
	
	public void execute (String sql);

}
