/*
 * DATE helper: strings are parsed with SimpleDateFormat into java.sql.Date and written back with
 * the same pattern, whose default is the rate table date format. The protected constructor lets
 * the DATETIME helper reuse this logic under its own type.
 */
package com.ralvafen.insurance.common.datatype;

import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * type: Date
 * implements the DataTypeHelper for Date
 */
public class DateDataTypeHelper extends DataTypeHelper {
	private static final long serialVersionUID = 5853551995625597361L;

	public DateDataTypeHelper() {
		super(DataType.DATE);
	}
    protected DateDataTypeHelper(DataType dataType) {
        super(dataType);
    }
    
	public int compareTo(Object val1, Object val2) {
		Date v1 = (Date)val1;
		Date v2 = (Date)val2;
		// null sorts before any date, and two nulls compare as 0.
		return v1 == null ? (v2 == null ? 0 : -1) 
						: (v2 == null ? 1:v1.compareTo(v2));
	}
	
	public boolean testEqual(Object val1, Object val2) {
		Date v1 = (Date)val1;
		Date v2 = (Date)val2;
		return v1 == v2 || (v1 != null && v2 != null && v1.equals(v2));
	}
	
	public Object string2Object(String val, String pattern) {
		// A new formatter is built on each call, so no formatter instance is shared between calls.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		try {
			if(val == null || val.length() == 0) {
				return null;
			}
			return new java.sql.Date(df.parse(val).getTime());
		} catch(Exception ex) {
			throw new RuntimeException("cannot parse '" + val + "' into date. format: " + pattern, ex);
		}
	}
	
	public String object2String(Object val, String pattern) {
		if(!(val instanceof Date)) {
			// Non-Date values fall back to toString, and null stays null.
			return (val == null ? null : val.toString());
		}
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format((Date)val);
	}
	
	public String getFormatPattern() {
		return RatetableConfig.getDateFormat();
	}

}
