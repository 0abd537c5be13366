package com.ralvafen.pub.dictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps basic data type codes from DtPreferencesConstants to the Java class name used to hold a
 * value; code 7 (percent) has no entry, so its lookup returns null.
 */
public class DtBasicDataClassMapping
{

	private static Map mapping =null;
	
	/**
	 * Synchronized lazy initialization so that the map is built once even when first called from
	 * several threads.
	 */
	private static synchronized void inital(){
		if (mapping==null){
			mapping=new HashMap();
			mapping.put(new Long(6),"java.lang.Long");
			mapping.put(new Long(4),"java.math.BigDecimal");
			mapping.put(new Long(1),"java.util.Date");
			mapping.put(new Long(2),"java.util.Date");
			mapping.put(new Long(3),"java.math.BigDecimal");
			mapping.put(new Long(5),"java.lang.String");
			mapping.put(new Long(8),"java.lang.String");
		}
	}
	public static String getMappingClassName(Long basicData){
		// Every lookup goes through the synchronized initializer, so each call takes the class
		// lock.
		inital();
		// The key must be a Long; a missing or unmapped code returns null.
		return (String) mapping.get(basicData);
		
	}
}
