package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Default data type java.util.Date.
 */
public class DateDataType extends DataType {

	private static final long serialVersionUID = 5853551995625597361L;

	/**
     * Default Constructor.
     */
    public DateDataType() {
        super(18, "Date", "java.util.Date");
    }

    protected DateDataType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    /**
     * Compare two values of the data type.
     * Return -1 while val1 < val2;
     * Return 0 while val1 == val2;
     * Return 1 while val1 > val2;
     *
     * @param val1 value 1.
     * @param val2 value 2;
     * @return integer evaluating if v1 < v2, v1 = v2, or v1 > v2.
     */
    public int compareTo(Object val1, Object val2) {
        // Non-Date arguments throw ClassCastException. A null value sorts first.
        Date v1 = (Date)val1;
        Date v2 = (Date)val2;
        return (v1 == null) ? ((v2 == null) ? 0 : -1) : ((v2 == null) ? 1 : v1.compareTo(v2));
    }

    /**
     * Return true while val1 equal val2.
     * Return false otherwise.
     *
     * @param val1 value 1.
     * @param val2 value 2.
     * @return boolean value
     */
    public boolean testEqual(Object val1, Object val2) {
        Date v1 = (Date)val1;
        Date v2 = (Date)val2;
        // Date.equals compares milliseconds, so two dates on the same day but at different times
        // are not equal.
        return (v1 == v2) || (v1 != null && v2 != null && v1.equals(v2));
    }

    /**
     *
     * Convert a string into data type object value.
     *
     * @param val string formated value.
     * @param pattern string pattern.
     *
     * @return data type object value.
     */
    public Object string2Object(String val, String pattern){
        // A fresh formatter on every call, since SimpleDateFormat is not thread-safe. An empty
        // string returns null before anything is parsed.
        SimpleDateFormat df = new SimpleDateFormat(pattern);

        try {
            if (val == null || val.length() == 0) {
                return null;
            }
            else {
                // Returns java.sql.Date, which keeps the parsed millisecond value.
                return new java.sql.Date(df.parse(val).getTime());
            }
        }
        catch (Exception ex) {
            // A parse failure, or a null or invalid pattern, is reported together with the pattern
            // that was used.
            throw new DataTypeFormatException("cannot parse '" + val + "' into date. format: " +
                    pattern);
        }
    }

    /**
     * Convert object in data type into a string.
     *
     * @param val data type object value.
     * @param pattern string pattern.
     * @return string value.
     */
    public String object2String(Object val, String pattern){
        if (val instanceof Date) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            return df.format((Date)val);
        }
        // A value that is not a Date falls back to toString rather than failing.
        return (val == null) ? null : val.toString();
    }

    public boolean isCompatibleSqlType(){
        return true;
    }

    public int getSqlType(){
        return Types.DATE;
    }

    /**
     * Get default format pattern.
     *
     * @return default format pattern.
     */
    public String getFormatPattern() {
        return RatetableConfig.getDateFormat();
    }

}
