package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.List;

/**
 * Double array type.
 */
public class DoubleArrayDataType extends ArrayType {

	private static final long serialVersionUID = 4781524885239452614L;

	/**
     * Default Constructor.
     */
    public DoubleArrayDataType() {
        super(6, "double[]", "double[]");
    }

    protected DoubleArrayDataType(int id, String method, String javaType) {
        super(id, method, javaType);
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class<?> getDataTypeClass() {
        return double[].class;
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

            double[] result = new double[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // DOUBLE returns null for unparsable text instead of throwing, so a null
                // element is reported as a format error. For example, "{1, x}" is rejected.
                Double doubleVal = (Double) DOUBLE.string2Object(list.get(i));
                if (doubleVal != null) {
                    result[i] = doubleVal.doubleValue();
                } else {
                    throw new DataTypeFormatException("cannot parse '" + list.get(i) + "' into double");
                }
            }
            return result;
        }
        catch (Exception ex) {
            throw new DataTypeFormatException("cannot parse '" + val + "' into double[],");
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
        if (val instanceof double[]) {
            StringBuffer sb = new StringBuffer();
            double[] doubleVal = (double[]) val;
            sb.append('{');
            for (int i = 0; i < doubleVal.length; i++) {
                if (i > 0) sb.append(", ");
                    // Appends Java's default double form, so 1 is written as "1.0".
                    sb.append(doubleVal[i]);
            }
            sb.append('}');
            return sb.toString();
        }
        else {
            return null;
        }
    }
}
