/*
 * Parses and formats java.sql.Timestamp values with a SimpleDateFormat pattern supplied by the
 * caller, extending DateDataType. getFormatPattern returns the configured date-time format, and
 * getSqlType maps the type to SQL TIMESTAMP.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampDataType extends DateDataType {
    private static final long serialVersionUID = 564838910933833409L;

    public TimestampDataType() {
        super(20, "Timestamp", "java.sql.Timestamp");
    }
       
    public Object string2Object(String val, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
        	// Only null yields null. Empty or mismatched text throws a DataTypeFormatException
        	// that names the pattern.
        	if ( val == null ) return null;
            return new Timestamp(df.parse(val).getTime());
        }
        catch (Exception ex) {
            throw new DataTypeFormatException("cannot parse '" + val 
                + "' into timestamp, format: " + pattern);
        }
    }
    
    public String object2String(Object val, String pattern) {
        if (!(val instanceof Date)) {
            return val == null ? null : val.toString();
        }
        // Any Date subclass is formatted. SimpleDateFormat's finest field is milliseconds, so
        // nanoseconds below the millisecond never appear in the output.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format((Date) val);
    }

    public int getSqlType() {
        return java.sql.Types.TIMESTAMP;
    }

    /* (non-Javadoc)
     * @see com.ralvafen.pub.fms.pub.datatype.DateDataType#getFormatPattern()
     */
    public String getFormatPattern() {
        return RatetableConfig.getDateTimeFormat();
    }
}
