/*
 * Helpers the incremental templates can call on an UpdateField to tell which parts of an updated
 * column differ between the old and new definitions, plus a fixed marker string for SQL blocks.
 */
package com.ralvafen.pub.ems.generator.incrlscript;

import com.ralvafen.pub.ems.generator.incrlscript.bean.UpdateField;
import com.ralvafen.pub.ems.generator.sql.SqlUtil;

public class ISqlUtil extends SqlUtil{
	public final static String BLOCK_SQL_FLAG = "-- block_sql_flag";
	
	public String getBlockSqlFlag(){
		return "-- block_sql_flag";
	}
	
	/**
	 * Null-safe comparison: both null gives false, while old null and new "0" gives true.
	 */
	public boolean hasUpdateDefaultValue(UpdateField column){
		String oldVal = column.getOldDefaultValue();
		String newVal = column.getDefaultValue();
		return (( oldVal != null ) ? !oldVal.equals(newVal) : newVal != null);
	}
	
	public boolean hasUpdateDatatype(UpdateField column){
		String oldVal = column.getOldDbType();
		String newVal = column.getDbType();
		// The old database type must not be null, or this throws.
		return (! oldVal.equals(newVal)  );
	}
	
	public boolean hasUpdateNotNull(UpdateField column){
		return (column.isOldNotNull() != column.isNotNull());
	}
	
	public boolean hasUpdate(UpdateField column){
		// True when any of the three parts differ.
		return hasUpdateDefaultValue(column) || hasUpdateDatatype(column) || hasUpdateNotNull(column);
	}
}
