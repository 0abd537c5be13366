package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

import java.math.BigDecimal;
import java.sql.Types;

/**
 * Big decimal data type.
 */
public class BigDecimalDataType extends DataType {

	private static final long serialVersionUID = 5254063407023343579L;

	/**
     * Default Constructor.
     */
    public BigDecimalDataType() {
        super(10, "BigDecimal", "java.math.BigDecimal");
    }

    /**
     * Non-BigDecimal values must be Numbers, otherwise a ClassCastException is thrown. They go
     * through double, so 0.1 picks up binary error before the scale is applied.
     */
    private BigDecimal toBigDecimal(Object val) {
        BigDecimal result = null;
        if (val instanceof BigDecimal) {
            result = (BigDecimal) val;
        }
        else if (val != null) {
            result = new BigDecimal(((Number)val).doubleValue());
        }
        // Both sides are rounded half-up to 10 decimal places, so values that differ only beyond
        // that place compare equal.
        return result != null ? result.setScale(10, BigDecimal.ROUND_HALF_UP) : null;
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
        BigDecimal v1 = this.toBigDecimal(val1);
        BigDecimal v2 = this.toBigDecimal(val2);
        // A null value sorts before any non-null value, and two nulls are equal.
        return (v1 == null) ? ((v2 == null) ? 0 : -1)
                : ((v2 == null) ? 1 : v1.compareTo(v2));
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
        BigDecimal v1 = this.toBigDecimal(val1);
        BigDecimal v2 = this.toBigDecimal(val2);
        // The == test covers the case where both are null. compareTo ignores scale, so 1.0 equals
        // 1.00.
        return (v1 == v2) || (v1 != null && v2 != null && v1.compareTo(v2) == 0);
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
        // An empty string maps to null. Malformed text makes the BigDecimal constructor throw
        // NumberFormatException.
        if (val == null || val.length() == 0)
            return null;
        else
            return new BigDecimal(val);
    }

    /**
     * Convert object in data type into a string.
     *
     * @param val data type object value.
     * @param pattern string pattern.
     * @return string value.
     */
    public String object2String(Object val, String pattern){
        if (val instanceof BigDecimal) {
            BigDecimal v = (BigDecimal) val;
            return v.toString();
        }
        else if (val != null)
            return val.toString();
        else
            return null;
    }

    public boolean isCompatibleSqlType(){
        return true;
    }

    public int getSqlType(){
        return Types.DECIMAL;
    }

}
