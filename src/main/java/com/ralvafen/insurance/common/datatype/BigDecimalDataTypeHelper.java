/*
 * Numeric helper for DataType.DECIMAL that turns every input into a BigDecimal at scale 10 before
 * comparing, so BigDecimal and other Number values can be mixed. Strings are parsed with the
 * BigDecimal constructor, and the pattern argument is ignored.
 */
package com.ralvafen.insurance.common.datatype;

import java.math.BigDecimal;

/**
 * <p>
 * type: BigDecimal
 * implements the DataTypeHelper for BigDecimal
 */
public class BigDecimalDataTypeHelper extends DataTypeHelper {
	private static final long serialVersionUID = 5254063407023343579L;

	public BigDecimalDataTypeHelper() {
		super(DataType.DECIMAL);
	}

	/**
	 * Other Number types go through doubleValue. For example, the double 0.1 gives its long binary
	 * expansion, and setScale(10, HALF_UP) rounds that back to 0.1000000000.
	 */
	private BigDecimal toBigDecimal(Object val) {
		BigDecimal result = null;
		if(val instanceof BigDecimal) {
			result = (BigDecimal) val;
		} else if(val != null) {
			result = new BigDecimal(((Number)val).doubleValue());
		}
		return result != null ? result.setScale(10, BigDecimal.ROUND_HALF_UP) : null;
	}
	public int compareTo(Object val1, Object val2) {
		BigDecimal v1 = toBigDecimal(val1);
		BigDecimal v2 = toBigDecimal(val2);
		// null sorts before any value, and two nulls compare as 0.
		return v1 == null ? (v2 == null ? 0 : -1)
				: (v2 == null ? 1 : v1.compareTo(v2));
	}
	public boolean testEqual(Object val1, Object val2) {
		BigDecimal v1 = toBigDecimal(val1);
		BigDecimal v2 = toBigDecimal(val2);
		return v1 == v2 || (v1 != null && v2 != null && v1.compareTo(v2) == 0);
	}
	public Object string2Object(String val, String pattern) {
		if(val == null || val.length() == 0) {
			return null;
		} else {
			return new BigDecimal(val);
		}
	}
	public String object2String(Object val, String pattern) {
		if(val instanceof BigDecimal) {
			BigDecimal v = (BigDecimal)val;
			return v.toString();
		} else if(val != null) {
			return val.toString();
		} else {
			return null;
		}
	}
}
