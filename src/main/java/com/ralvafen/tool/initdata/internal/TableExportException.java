/*
 * Unchecked exception naming the table and filter condition whose export failed, keeping the
 * cause.
 */
package com.ralvafen.tool.initdata.internal;

public class TableExportException extends RuntimeException {

	public TableExportException(DBTable table,Exception e) {
		super("Export table error: [table name] "+table.getTableName()+"; [condition] "+table.getFilterCondition() ,e);
		
	}
	
}
