/*
 * Boolean helper that reads flag strings loosely and compares Boolean values. Any String argument
 * is first converted through the same parser, so strings and Booleans can be mixed.
 */
package com.ralvafen.insurance.common.datatype;

/**
 * <p>
 * type: Boolean
 * implements the DataTypeHelper for Boolean
 */
public class BooleanDataTypeHelper extends DataTypeHelper {
	private static final long serialVersionUID = -1265798554827974606L;

	public BooleanDataTypeHelper() {
		super(DataType.BOOLEAN);
	}

	/**
	 * Case-insensitive "true", "yes", "t" and "y", and the exact "1", give TRUE. null, empty or
	 * any other text gives FALSE, so this never returns null.
	 */
	public Object string2Object(String val, String pattern) {
		if ("TRUE".equalsIgnoreCase(val) || "YES".equalsIgnoreCase(val)
				|| "1".equals(val) || "T".equalsIgnoreCase(val)
				|| "Y".equalsIgnoreCase(val)) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	public String object2String(Object val, String pattern) {
		if(val instanceof Boolean) {
			return ((Boolean)val).toString();
		} else {
			return null;
		}
	}

	public int compareTo(Object val1, Object val2) {
		// A String argument is set to null here and replaced by its parsed value below, through
		// the one-argument string2Object, whose pattern this helper ignores.
		Boolean val11 = (val1 instanceof String) ? null : (Boolean)val1;
		Boolean val22 = (val2 instanceof String) ? null : (Boolean)val2;
		if(val1 instanceof String) {
			val11 = (Boolean)string2Object((String)val1);
		}
		if(val2 instanceof String) {
			val22 = (Boolean)string2Object((String)val2);
		}
		// Boolean ordering puts FALSE before TRUE, so compareTo("no", "Y") is negative.
		return val11.compareTo(val22);
	}

	public boolean testEqual(Object val1, Object val2) {
		Boolean val11 = (val1 instanceof String) ? null : (Boolean)val1;
		Boolean val22 = (val2 instanceof String) ? null : (Boolean)val2;
		if(val1 instanceof String) {
			val11 = (Boolean)string2Object((String)val1);
		}
		if(val2 instanceof String) {
			val22 = (Boolean)string2Object((String)val2);
		}
		return val11.equals(val22);
	}
}
