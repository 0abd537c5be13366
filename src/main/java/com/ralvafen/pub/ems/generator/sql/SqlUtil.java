/*
 * String and lookup helpers used when producing DDL: quote escaping, joining with a separator,
 * collecting key sequences and reading column defaults.
 */
package com.ralvafen.pub.ems.generator.sql;

import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.ModuleSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.TableSqlBean;
import com.ralvafen.pub.ems.generator.util.Util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SqlUtil extends Util {

	public SqlUtil() {
		super();
	}
	
	/**
	 * Doubles each single quote for SQL string literals. For example, it's becomes it''s, and null
	 * becomes an empty string.
	 */
	public String escapeSql(String sql) {
		if(sql == null)
			return "";
		else
			return sql.replaceAll("'","''");
	}
	
	/**
	 * Appends a separator after every element, then cuts off the last one. For example, {"a","b"}
	 * with "," gives "a,b,", which becomes "a,b".
	 */
	public String getBySeparator(String[] strArray, String separator) {
		
		if(strArray == null || strArray.length == 0) {
			return "";
		}
		
		StringBuffer strBuffer = new StringBuffer();
		for(int i = 0; i < strArray.length; i ++) {
			strBuffer.append(strArray[i]);
			strBuffer.append(separator);
		}
		return strBuffer.substring(0, strBuffer.length() - separator.length());
	}
	
	/**
	 * Collects each table's key sequence into a HashSet, skipping null keys and null sequences.
	 * The names are therefore distinct, and the iteration order is unspecified.
	 */
	public Iterator<String> getSequenceIterator(ModuleSqlBean module){
		
		Set<String> sequences = new HashSet<String>();
		
		for(TableSqlBean table : module.getTables()) {
			if(table.getKey() != null && table.getKey().getSequence() != null)
				sequences.add(table.getKey().getSequence());
		}
		
		return sequences.iterator();
		
		
	}
	
	/**
	 * A default made only of whitespace counts as no default.
	 */
	public boolean hasDefaultValue(ColumnSqlBean column){
		String val = column.getDefaultValue();
		return val != null && val.trim().length() > 0;
	}
	
	public String getDefaultValue(ColumnSqlBean column){
		return column.getDefaultValue();
	}
	
}
