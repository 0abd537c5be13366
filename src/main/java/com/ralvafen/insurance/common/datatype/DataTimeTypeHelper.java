/*
 * DATETIME helper that reuses the DATE helper's null-first compare and equality. It parses into
 * java.sql.Timestamp, which keeps the time of day, and takes its default pattern from the rate
 * table date-time setting.
 */
package com.ralvafen.insurance.common.datatype;

import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * type: datetime
 * implements the DataTypeHelper for datetime
 */
public class DataTimeTypeHelper extends DateDataTypeHelper {
	private static final long serialVersionUID = 564838910933833409L;
	public DataTimeTypeHelper() {
		super(DataType.DATETIME);
	}
	public Object string2Object(String val, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		try {
			if(val == null) {
				return null;
			}
			// Unlike the DATE helper, an empty string is not mapped to null here. The parse
			// failure is wrapped in a RuntimeException that names the value and the pattern.
			return new Timestamp(df.parse(val).getTime());
		} catch(Exception ex) {
			throw new RuntimeException("cannot parse '" + val + "' into datetime, format: " + pattern, ex);
		}
	}
	public String object2String(Object val, String pattern) {
		if(!(val instanceof Date)) {
			return (val == null ? null : val.toString());
		}
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format((Date)val);
	}
	public String getFormatPattern() {
		return RatetableConfig.getDateTimeFormat();
	}
}
