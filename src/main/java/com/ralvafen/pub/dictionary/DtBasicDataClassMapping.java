/*
 * Maps basic data type codes to the Java class names that hold their values, filling the table
 * lazily on first lookup.
 */
package com.ralvafen.pub.dictionary;

import java.util.HashMap;
import java.util.Map;

public class DtBasicDataClassMapping
{

	private static Map mapping =null;
	
	/**
	 * Synchronized so concurrent first callers fill the map only once.
	 */
	private static synchronized void inital(){
		if (mapping==null){
			mapping=new HashMap();
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_CODETABLE),"java.lang.Long");
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY),"java.math.BigDecimal");
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_DATE),"java.util.Date");
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME),"java.util.Date");
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC),"java.math.BigDecimal");
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_STRING),"java.lang.String");
			mapping.put(new Long(DtPreferencesConstants.BASIC_DATA_TYPE_CODETABLE_STRING),"java.lang.String");
		}
	}
	public static String getMappingClassName(Long basicData){
		inital();
		// Code 4 yields java.math.BigDecimal; code 7 has no entry, so it and unknown codes return
		// null.
		return (String) mapping.get(basicData);
		
	}
}
