/*
 * Converts between brace-delimited text lists and String[] arrays. Elements from the inherited
 * toArrayString split are copied without further conversion, and formatting joins them with ", "
 * inside braces.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.List;

public class StringArrayDataType extends ArrayType {
	private static final long serialVersionUID = -1823593721718163252L;
	public StringArrayDataType() {
		super(13, "String[]", "java.lang.String[]");
	}
    
    public Class<?> getDataTypeClass() {
        return String[].class;
    }

    public Object string2Object(String val, String pattern) {
        try {
        	List<String> list = toArrayString(val);
        	if(list == null){
        		return null;
        	}
            String[] result = new String[ list.size() ];
            for(int i=0; i<list.size(); i++){
                result[ i ] = list.get(i);
            }
            return result;
        }
        catch (Exception ex) {
            // Any failure is reported as a DataTypeFormatException that quotes the whole input.
            throw new DataTypeFormatException("cannot parse '" + val + "' into " + 
            		"String[],");
        }
    }
    
    public String object2String(Object val, String pattern) {
        // Null or any other array type yields null; {"a", "b"} formats as "{a, b}".
        if (val instanceof String[]) {
            StringBuffer sb = new StringBuffer();
            String[] strVal = (String[]) val;
            sb.append('{');
            for(int i=0; i<strVal.length; i++){
            	if(i>0){
            		sb.append(", ");
            	}
                // StringBuffer.append writes a null element as the text "null".
                sb.append(strVal[i]);
            }
            sb.append('}');
            return sb.toString();
        }
        return null;
    }

}
