/*
 * Thin service layer between the actions and the data layer. Each method gets the shared DAO from
 * CodeDefineDaoFactory and passes its arguments, result or exception straight through. It adds no
 * transaction or checks of its own.
 */
package com.ralvafen.foundation.app.tool.codedefine.ds;

import com.ralvafen.foundation.app.tool.codedefine.data.CodeDefineDaoFactory;
import com.ralvafen.foundation.module.web.base.GenericDS;

import java.util.Collection;
import java.util.HashMap;

public class CodeDefineDS extends GenericDS{
	
	public Collection getCodeTables() throws Exception {
		return CodeDefineDaoFactory.getCodeDefineDao().getCodeTables();
	}
	
	public Collection getCodeTableItems(String tableName) throws Exception {
		return CodeDefineDaoFactory.getCodeDefineDao().getCodeTableItems(tableName);
	}

	public void updateCodeTable(String tableName, HashMap dataMap) throws Exception {
		CodeDefineDaoFactory.getCodeDefineDao().updateCodeTable(tableName, dataMap);
	}
}
