/*
 * LONG helper that parses strings with Long.valueOf and compares any Number by its longValue, with
 * null sorting before any value.
 */
package com.ralvafen.insurance.common.datatype;

/**
 * <p>
 * type: Long
 * implements the DataTypeHelper for Long
 */
public class LongDataTypeHelper extends DataTypeHelper {
	private static final long serialVersionUID = 1997916920342121249L;

	public LongDataTypeHelper() {
		super(DataType.LONG);
	}
	public int compareTo(Object val1, Object val2) {
		Number v1 = (Number)val1;
		Number v2 = (Number)val2;
		// Compares the longValue results directly instead of subtracting them, so Long.MIN_VALUE
		// and Long.MAX_VALUE still order correctly.
		return v1 == null ? (v2 == null ? 0 : -1) 
						: (v2 == null ? 1 : (v1.longValue()>v2.longValue()?1: (v1.longValue()==v2.longValue()?0:-1)));
	}
	public boolean testEqual(Object val1, Object val2) {
		Number v1 = (Number)val1;
		Number v2 = (Number)val2;
		return v1 == v2 || (v1 != null && v2 != null && v1.longValue() == v2.longValue());
	}
	
	public Object string2Object(String val, String pattern) {
		if(val == null || val.length() == 0) {
			return null;
		} else {
			try {
				// Malformed text is wrapped in a RuntimeException; null or empty input yields
				// null.
				return Long.valueOf(val);
			} catch(Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}
	
	public String object2String(Object val, String pattern) {
		if(val instanceof Number) {
			// Fractions are dropped when writing, so 7.5 becomes "7".
			return Long.toString(((Number)val).longValue());
		} else if(val != null) {
			return val.toString();
		} else {
			return null;
		}
	}

}
