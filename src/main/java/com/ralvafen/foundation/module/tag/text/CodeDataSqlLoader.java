package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.CacheValueLoader;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;

/**
 * Loader of the cache region GET_CODE_DATA_SQL that GetDataAction reads: for a code table name, the
 * SQL that reads the description of one code (the code its one parameter), from the table's T_CODE
 * row. An unknown table fails here, so GetDataAction fails too.
 */
public class CodeDataSqlLoader implements CacheValueLoader {

	/**
	 * The key must be a String table name. Only names from the resolved Table enter the SQL text;
	 * the code itself is left to the ? parameter.
	 */
	public Object getValueForCache(Object key) throws CacheObjectNotFoundException {
		Table table = CodeTable.checkReload((String) key);
		return "SELECT " + table.getDescColumn() + " FROM " + table.getTableName() + " WHERE "
				+ table.getCodeColumn() + " = ?";
	}
}
