/*
 * Parses and formats java.sql.Time values with a SimpleDateFormat pattern supplied by the caller,
 * extending DateDataType. getFormatPattern returns the configured time format, and getSqlType maps
 * the type to SQL TIME.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeDataType extends DateDataType {
    private static final long serialVersionUID = 5511893301783304691L;

    public TimeDataType() {
        super(19, "Time", "java.sql.Time");
    }
       
    public Object string2Object(String val, String pattern) {
        // A new formatter for each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // It is built outside the try, so a bad pattern throws from the constructor without being
        // wrapped.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
        	if ( val == null ) return null;
            // Null text yields null, but empty text fails to parse and throws
            // DataTypeFormatException.
            return new Time(df.parse(val).getTime());
        }
        catch (Exception ex) {
            throw new DataTypeFormatException("cannot parse '" + val 
                + "' into time, format: " + pattern);
        }
    }
    
    public String object2String(Object val, String pattern) {
        if (!(val instanceof Date)) {
            return val == null ? null : val.toString();
        }
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format((Date) val);
    }

    public int getSqlType() {
        return java.sql.Types.TIME;
    }

    /* (non-Javadoc)
     * @see com.ralvafen.pub.fms.pub.datatype.DateDataType#getFormatPattern()
     */
    public String getFormatPattern() {
        return RatetableConfig.getTimeFormat();
    }
}
