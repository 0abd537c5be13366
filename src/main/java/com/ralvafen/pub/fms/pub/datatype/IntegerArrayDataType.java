/*
 * Converts between brace-delimited text lists and Integer[] values. string2Object splits the text
 * with the inherited toArrayString and parses each piece through INTEGER. object2String joins the
 * elements with ", " inside braces. The pattern argument is not used in either direction.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.List;

public class IntegerArrayDataType extends ArrayType {
	private static final long serialVersionUID = -1682107215209288323L;

	public IntegerArrayDataType() {
		super(9, "Integer[]", "java.lang.Integer[]");
	}
	/**
	 * Lets a subclass supply its own id, name and Java type while keeping this parsing and
	 * formatting.
	 */
	protected IntegerArrayDataType(int dataTypeId, String dataTypeName, String javaType) {
		super(dataTypeId, dataTypeName, javaType);
	}
	
    public Object string2Object(String val, String pattern) {
        try {
        	List<String> list = toArrayString(val);
        	if(list == null){
        		return null;
        	}
            Integer[] result = new Integer[ list.size() ];
            for(int i=0; i<list.size(); i++){
                result[ i ] = (Integer) INTEGER.string2Object(list.get(i));
            }
            return result;
        }
        catch (Exception ex) {
            // Any failure while splitting, converting or casting an element reaches the caller as
            // one DataTypeFormatException that quotes the whole input.
            throw new DataTypeFormatException("cannot parse '" + val + "' into " + 
            		"Integer[],");
        }
    }
    
    public String object2String(Object val, String pattern) {
        // Null or any other type, such as an int[], yields null; {1, 2} formats as "{1, 2}".
        if (val instanceof Integer[]) {
            StringBuffer sb = new StringBuffer();
            Integer[] intVal = (Integer[]) val;
            sb.append('{');
            for(int i=0; i<intVal.length; i++){
            	if(i>0){
            		sb.append(", ");
            	}
                sb.append(intVal[i].toString());
            }
            sb.append('}');
            return sb.toString();
        }
        return null;
    }

}
