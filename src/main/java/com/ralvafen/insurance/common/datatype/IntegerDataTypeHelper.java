/*
 * INTEGER helper that parses strings with Integer.valueOf and compares any Number by its intValue,
 * with null sorting first.
 */
package com.ralvafen.insurance.common.datatype;

/**
 * <p>
 * type: integer
 * implements the DataTypeHelper for integer
 */
public class IntegerDataTypeHelper extends DataTypeHelper {
	private static final long serialVersionUID = -1682107215209088239L;

	public IntegerDataTypeHelper() {
		super(DataType.INTEGER);
	}
	@Override
	public int compareTo(Object val1, Object val2) {
		Number v1 = (Number)val1;
		Number v2 = (Number)val2;
		// Because intValue drops fractions, 2.7 and 2 compare as equal here and in testEqual.
		return v1 == null ? (v2 == null ? 0 : -1) 
						: (v2 == null ? 1 : (v1.intValue()>v2.intValue()?1: (v1.intValue()==v2.intValue()?0:-1)));
	}
	
	@Override
	public boolean testEqual(Object val1, Object val2) {
		Number v1 = (Number)val1;
		Number v2 = (Number)val2;
		return v1 == v2 || (v1 != null && v2 != null && v1.intValue() == v2.intValue());
	}
	
	@Override
	public Object string2Object(String val, String pattern) {
		if(val == null || val.length() == 0) {
			return null;
		} else {
			try {
				// Text such as "12a" or " 12" fails, and the NumberFormatException is rethrown
				// wrapped in a RuntimeException; null or empty input returns null earlier.
				return Integer.valueOf(val);
			} catch(Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}
	
	@Override
	public String object2String(Object val, String pattern) {
		if(val instanceof Number) {
			// A Double 3.9 is written as "3".
			return Integer.toString(((Number)val).intValue());
		} else if(val != null) {
			return val.toString();
		} else {
			return null;
		}
	}

}
