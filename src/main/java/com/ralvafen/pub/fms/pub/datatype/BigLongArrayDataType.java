package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.List;

public class BigLongArrayDataType extends ArrayType {

	private static final long serialVersionUID = 6412109228639547027L;

	/**
     * Default Constructor.
     */
    public BigLongArrayDataType() {
        super(22, "Long[]", "java.lang.Long[]");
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
    	// Every failure, including a missing brace or a bad element, is rethrown as
    	// DataTypeFormatException.
    	try {
            List<String> list = toArrayString(val);
            if (list == null) return null;

            Long[] result = new Long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Each element is converted by BIGLONG. Its result is cast to Long, so any other
                // type lands in the catch.
                result[i] = (Long) BIGLONG.string2Object(list.get(i));
            }
            return result;
        }
        catch (Exception ex) {
            throw new DataTypeFormatException("cannot parse '" + val + "' into Long[],");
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
    	// Output looks like "{1, 2}". A null element makes toString throw; non-array input gives
    	// null.
    	if (val instanceof Long[]) {
            StringBuffer sb = new StringBuffer();
            Long[] longVal = (Long[]) val;
            sb.append('{');
            for (int i = 0; i < longVal.length; i++) {
                if (i > 0) sb.append(", ");
                    sb.append(longVal[i].toString());
            }
            sb.append('}');
            return sb.toString();
        }
        else {
            return null;
        }
    }


}
