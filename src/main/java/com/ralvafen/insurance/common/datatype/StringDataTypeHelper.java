/*
 * STRING helper that keeps text as it is and orders it with String.compareTo, with nulls first;
 * the pattern argument is never used.
 */
package com.ralvafen.insurance.common.datatype;

/**
 * <p>
 * type: String
 * implements the DataTypeHelper for String
 */
public class StringDataTypeHelper extends DataTypeHelper {
	private static final long serialVersionUID = -1284059372171806452L;

	public StringDataTypeHelper() {
		super(DataType.STRING);
	}

	public int compareTo(Object val1, Object val2) {
		String v1 = (String)val1;
		String v2 = (String)val2;
		// Ordering is by character, so "10" sorts before "9".
		return v1 == null ? (v2 == null ? 0 : -1) 
						: (v2 == null ? 1:v1.compareTo(v2));
	}

	public boolean testEqual(Object val1, Object val2) {
		String v1 = (String)val1;
		String v2 = (String)val2;
		// Two nulls are equal, and null never equals a non-null string.
		return val1 == val2 || (v1 != null && v2 != null && v1.equals(v2));
	}

	public Object string2Object(String val, String pattern) {
		return val;
	}
	public String object2String(Object val, String pattern) {
		// Non-String values are written with toString.
		if(val instanceof String) {
			return (String)val;
		} else if(val != null) {
			return val.toString();
		} else {
			return null;
		}
	}

}
