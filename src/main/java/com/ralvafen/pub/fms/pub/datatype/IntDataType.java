package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

import java.sql.Types;

/**
 * Default integer (int) data type.
 */
public class IntDataType extends DataType {

	private static final long serialVersionUID = 1152204426441923610L;

	/**
     * Default Constructor.
     */
    public IntDataType() {
        super(1, "int", "int");
    }

    protected IntDataType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class getDataTypeClass() {
        return int.class;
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
        Number v1 = (Number) val1;
        Number v2 = (Number) val2;
        // Both values are truncated to int first, so 1.9 and 1.2 compare equal, and longs beyond
        // the int range wrap.
        return (v1 == null) ? ((v2 == null) ? 0 : -1)
                : ((v2 == null) ? 1 : (v1.intValue() > v2.intValue())
                                      ? 1 : (v1.intValue() == v2.intValue()) ? 0 : -1);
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
        Number v1 = (Number) val1;
        Number v2 = (Number) val2;
        // Equality is on the truncated int values too, matching compareTo.
        return (v1 == v2) || (v1 != null && v2 != null && v1.intValue() == v2.intValue());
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
                // Overflow or non-numeric text yields null rather than an exception. "2147483648"
                // returns null.
                return Integer.valueOf(val);
            }
            catch (Exception e) {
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
            // Any Number is truncated to int, so 3.7 is written as "3".
            return Integer.toString(((Number) val).intValue());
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
        return Types.INTEGER;
    }

}
