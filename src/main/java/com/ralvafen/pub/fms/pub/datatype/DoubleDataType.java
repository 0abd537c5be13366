package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

import java.sql.Types;
import java.text.DecimalFormat;

/**
 * Default datatype Double.
 */
public class DoubleDataType extends DataType {

	private static final long serialVersionUID = 3357443279505286790L;

	/**
     * Default Constructor.
     */
    public DoubleDataType() {
        super(5, "double", "double");
    }

    protected DoubleDataType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class<?> getDataTypeClass() {
        return double.class;
    }

    /**
     * Indicate if import statement is required in generated java source code.
     *
     * @return true if required.
     */
    public boolean requiredImport() {
        return false;
    }

    /**
     * Differences within ±1e-10 count as equal. For example, 0.1+0.2 against 0.3 differs by about
     * 5.5e-17 and compares as 0.
     */
    private static final double DOUBLE_EQUAL_LOWER_LIMIT = -0.0000000001;
    private static final double DOUBLE_EQUAL_UPPER_LIMIT = 0.0000000001;

    private int compareTo(double d1, double d2) {
        double d3 = d1 - d2;
        return (d3 > DOUBLE_EQUAL_UPPER_LIMIT) ? 1 : ((d3 < DOUBLE_EQUAL_LOWER_LIMIT) ? -1 : 0);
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
        // Non-Number arguments throw ClassCastException. Because of the tolerance, equality is not
        // transitive.
        Number v1 = (Number)val1;
        Number v2 = (Number)val2;
        return (v1 == null) ? ((v2 == null) ? 0 : -1)
                : ((v2 == null) ? 1 : this.compareTo(v1.doubleValue(), v2.doubleValue()));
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
        Number v1 = (Number)val1;
        Number v2 = (Number)val2;
        return (v1 == v2) || (v1 != null && v2 != null
                    && this.compareTo(v1.doubleValue(), v2.doubleValue()) == 0);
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
        if (val == null || val.length() == 0) {
            return null;
        }
        else {
            try {
                return Double.valueOf(val);
            }
            catch (Exception e) {
                // Unparsable text yields null rather than an exception, which makes malformed
                // input look the same as empty input.
                return null;
            }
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
        if (val instanceof Number) {
            // Plain notation with up to 15 decimals and no grouping, e.g. 1e20 gives
            // "100000000000000000000". The default HALF_EVEN rounding applies.
            DecimalFormat df = new DecimalFormat("############################.###############");
            return df.format(((Number)val).doubleValue());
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
        return Types.DOUBLE;
    }

}
