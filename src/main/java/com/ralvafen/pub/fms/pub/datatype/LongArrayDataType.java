/*
 * Converts between brace-delimited text lists and primitive long[] arrays. Text is split with the
 * inherited toArrayString and each piece is parsed with LONG. Because the array is primitive, a
 * missing element has no slot that could hold null, so parsing rejects it.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataTypeFormatException;

import java.util.List;

public class LongArrayDataType extends ArrayType {
	private static final long serialVersionUID = -3101830387141661133L;
	public LongArrayDataType() {
		super(4, "long[]", "long[]");
	}

	protected LongArrayDataType(int dataTypeId, String dataTypeName,
			String javaType) {
		super(dataTypeId, dataTypeName, javaType);
	}

    public Class<?> getDataTypeClass() {
        return long[].class;
    }

    /* (non-Javadoc)
     * @see com.ralvafen.pub.ccp.service.ratetable.pub.DataType#requiredImport()
     */
    public boolean requiredImport(){
    	return false;
    }

    public Object string2Object(String val, String pattern) {
        try {
        	List<String> list = toArrayString(val);
        	if(list == null){
        		return null;
        	}
            long[] result = new long[ list.size() ];
            for(int i=0; i<list.size(); i++){
            	Long longVal = (Long) LONG.string2Object(list.get(i));
            	// an unparsable element fails the whole parse, so "{1, x, 3}" is rejected
            	if(longVal == null){
            		throw new DataTypeFormatException("cannot parse '" + val + "' into long[],");
            	}
            	// Auto-unboxing copies the value into the primitive slot, and the null check above
            	// stops this line from throwing a NullPointerException.
            	result[ i ] = longVal;
            }
            return result;
        }
        catch (Exception ex) {
            // Every failure, including the null check above, reaches the caller as a
            // DataTypeFormatException that quotes the whole input text.
            throw new DataTypeFormatException("cannot parse '" + val + "' into " + 
            		"long[],");
        }
    }

    public String object2String(Object val, String pattern) {
        // Only a long[] is formatted; a Long[] or null yields null. For {7, -2} the output is "{7,
        // -2}".
        if (val instanceof long[]) {
            StringBuffer sb = new StringBuffer();
            long[] longVal = (long[]) val;
            sb.append('{');
            for(int i=0; i<longVal.length; i++){
            	if(i>0){
            		sb.append(", ");
            	}
                sb.append(longVal[ i ]);
            }
            sb.append('}');
            return sb.toString();
        }
        return null;
    }

}
