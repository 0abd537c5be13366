package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

/**
 * Boolean data type.
 */
public class BooleanDataType extends DataType {

	private static final long serialVersionUID = -1265798554827974606L;

	/**
     * Default Constructor.
     */
    public BooleanDataType() {
        super(7, "boolean", "boolean");
    }

    protected BooleanDataType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    /**
     * Get data type class.
     *
     * @return Get data type class.
     */
    public Class<?> getDataTypeClass() {
        return boolean.class;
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
     *
     * Convert a string into data type object value.
     *
     * @param val string formated value.
     * @param pattern string pattern.
     *
     * @return data type object value.
     */
    public Object string2Object(String val, String pattern){
        // Case-insensitive TRUE/YES/T/Y and exactly "1" are true. Anything else, null included, is
        // false and never an error.
        if ("TRUE".equalsIgnoreCase(val) || "YES".equalsIgnoreCase(val) || "1".equals(val)
                || "T".equalsIgnoreCase(val) || "Y".equalsIgnoreCase(val)) {
            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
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
        // Only Boolean values are formatted; all other input gives null.
        if (val instanceof Boolean)
            return ((Boolean)val).toString();
        return null;
    }

}
