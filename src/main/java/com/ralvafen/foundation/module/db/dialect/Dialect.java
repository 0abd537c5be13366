package com.ralvafen.foundation.module.db.dialect;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.db.sequence.SequenceInstance;

import java.sql.Connection;

public interface Dialect {

	/**
	 * pageNo starts at 1; recordCountPerPage is the page size.
	 */
	public String pageSQL(String originalSql, int pageNo, int recordCountPerPage);
	
	public void bindAppUserToDB(AppUser appUser, Connection conn);
	
	@Deprecated
	public long getNextValue(String sequenceName);
	
	/**
	 * OracleDialect throws UnsupportedOperationException here.
	 */
	public SequenceInstance getSequenceInstance(String sequenceName);
	
	/**
	 * Procedure/function in Oracle can with the schema name prefix, but in MySQL, we must remove the "scheme_name.XXX" to "scheme_name__XXX"
	 * Using this method to escape the pl/sql obj name which might have schema part in it,for MySQL it'll replace the '.' by '__';
	 * for Oracle it'll just return original string.
	 *
	 * @param origin
	 * @return
	 */
	public String escapePLSQL(String origin);
	
}
