package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.List;

/**
 * Integer array type.
 */
public class IntArrayDataType extends ArrayType {

	private static final long serialVersionUID = 5367517875923719251L;

	/**
     * Default Constructor.
     */
    public IntArrayDataType() {
        super(2, "int[]", "int[]");
    }

    protected IntArrayDataType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class<?> getDataTypeClass() {
        return int[].class;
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
        try {
            List<String> list = this.toArrayString(val);
            if (list == null) return null;

            int[] result = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // An unparsable element comes back null from INT and is rejected, so "{1, a}"
                // raises a format exception.
                Integer intVal = (Integer) INT.string2Object(list.get(i));
                if (intVal == null) {
                    throw new DataTypeFormatException("cannot parse '" + val + "' into int[],");
                }
                result[i] = intVal.intValue();
            }
            return result;
        }
        catch (Exception ex) {
            throw new DataTypeFormatException("cannot parse '" + val + "' into int[],");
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
        if (val instanceof int[]) {
            StringBuffer sb = new StringBuffer();
            int[] intVal = (int[]) val;
            sb.append('{');
            for (int i = 0; i < intVal.length; i++) {
                if (i > 0) sb.append(", ");
                    // Output looks like "{1, 2}", with a space after each comma.
                    sb.append(intVal[i]);
            }
            sb.append('}');
            return sb.toString();
        }
        else {
            return null;
        }
    }
}
