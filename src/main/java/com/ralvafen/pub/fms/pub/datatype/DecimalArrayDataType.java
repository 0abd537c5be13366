package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.math.BigDecimal;
import java.util.List;

/**
 * Decimal array.
 */
public class DecimalArrayDataType extends ArrayType {

	private static final long serialVersionUID = -1682102315232388323L;

	/**
     * Default Constructor.
     */
    public DecimalArrayDataType() {
        super(11, "BigDecimal[]", "java.math.BigDecimal[]");
    }

    /**
     * Get data type class.
     *
     * @return data type class
     */
    public Class<?> getDataTypeClass() {
        return BigDecimal[].class;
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

            BigDecimal[] result = new BigDecimal[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Delegates each element to BIGDECIMAL, e.g. "{1.5, 2}" gives [1.5, 2]. Any
                // failure is rethrown with the whole input.
                result[i] = (BigDecimal) BIGDECIMAL.string2Object(list.get(i));
            }
            return result;
        }
        catch (Exception ex) {
            throw new DataTypeFormatException("cannot parse '" + val + "' into BigDecimal[],");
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
    	if (val instanceof BigDecimal[]) {
            StringBuffer sb = new StringBuffer();
            BigDecimal[] decimalVal = (BigDecimal[]) val;
            sb.append('{');
            for (int i = 0; i < decimalVal.length; i++) {
                if (i > 0) sb.append(", ");
                    // A null element throws NullPointerException. toString may print scientific
                    // notation such as "1E+3".
                    sb.append(decimalVal[i].toString());
            }
            sb.append('}');
            return sb.toString();
        }
        else {
            return null;
        }
    }

}
