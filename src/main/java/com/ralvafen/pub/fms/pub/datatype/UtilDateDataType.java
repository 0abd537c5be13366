/*
 * Describes java.util.Date values. It converts through a new SimpleDateFormat built from the given
 * pattern for each call, orders dates chronologically with nulls first and maps to SQL DATE, using
 * the configured date format as its pattern.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilDateDataType extends DataType {
	private static final long serialVersionUID = 1L;
	public UtilDateDataType() {
		super(23, "UtilDate", "java.util.Date");
	}

	/**
	 * Lets a subclass reuse this comparison, parsing and formatting under its own id, name and
	 * Java type.
	 */
	protected UtilDateDataType(int dataTypeId, String dataTypeName,
			String javaType) {
		super(dataTypeId, dataTypeName, javaType);
	}

	public int compareTo(Object val1, Object val2) {
		Date v1 = (Date) val1;
		Date v2 = (Date) val2;
		// For example, compareTo(null, date) returns -1 and compareTo(date, null) returns 1.
		return (v1 == null) ? (v2 == null) ? 0 : -1 : (v2 == null) ? 1 : v1
				.compareTo(v2);
	}

	public boolean testEqual(Object val1, Object val2) {
		Date v1 = (Date) val1;
		Date v2 = (Date) val2;
		return (v1 == v2) || ((v1 != null) && (v2 != null) && (v1.equals(v2)));
	}

	public Object string2Object(String val, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		try {
			// Unlike Time and Timestamp, empty text also yields null instead of failing to parse.
			if (val == null || val.length() == 0)
				return null;
			// Wrapping the parsed millis gives a plain java.util.Date. With pattern yyyy-MM-dd,
			// the time of day is midnight in the default time zone.
			return new Date(df.parse(val).getTime());
		} catch (Exception ex) {
			throw new DataTypeFormatException("cannot parse '" + val
					+ "' into date. format: " + pattern);
		}
	}

	public String object2String(Object val, String pattern) {
		if (!(val instanceof Date)) {
			return val == null ? null : val.toString();
		}
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format((Date) val);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.ralvafen.pub.ccp.service.ratetable.pub.DataType#isCompatibleSqlType()
	 */
	public boolean isCompatibleSqlType(){
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralvafen.pub.ccp.service.ratetable.pub.DataType#getSqlType()
	 */
	public int getSqlType(){
		return java.sql.Types.DATE;
	}

	public String getFormatPattern() {
		return RatetableConfig.getDateFormat();
	}
}
