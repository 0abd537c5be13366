/*
 * Turns a double, or its string form, from scientific notation into plain decimal digits. Both
 * public methods split at the uppercase "E", join the mantissa's integer and fraction digits, and
 * pass them with the exponent to movePoint, which places the point. Input with no "E" comes back
 * unchanged.
 */
package com.ralvafen.pub.fms.util;

public class DoubleTypeUtil {
	public static String doubleToString(Double d) {
		if (null == d)
			return null;
		String dToStr = d.toString();
		// Double.toString uses E form only for magnitudes below 10^-3 or at least 10^7, so other
		// values return as they are.
		String[] sciParts = dToStr.split("E");
		// not scientific
		if (sciParts.length < 2) {
			return d.toString();
		}
		Integer exponent = Integer.parseInt(sciParts[1]);
		String mantissa = sciParts[0].trim();
		String[] mantissaParts = null;
		if (mantissa.contains(".")) {
			mantissaParts = mantissa.split("\\.");
		}
		if (null == mantissaParts) {
			return d.toString();
		}
		String combineStr = null;
		if (mantissaParts.length > 1) {
			// A fraction of just "0" is dropped, so 1.0E10 joins to "1" and is padded to
			// "10000000000".
			if (mantissaParts[1].equals("0"))
				combineStr = mantissaParts[0];
			else
				combineStr = mantissaParts[0] + mantissaParts[1];
		} 
		if (null == combineStr) {
			return dToStr;
		}
		
		return movePoint(combineStr, exponent);
	}
	
	public static String doubleToString(String dToStr) {
		if( null == dToStr ) return dToStr;
		// Only an uppercase "E" splits, so input with a lowercase "e" comes back unchanged.
		String[] sciParts = dToStr.split("E");
		// not scientific
		if (sciParts.length < 2) {
			return dToStr;
		}
		Integer exponent = Integer.parseInt(sciParts[1]);
		String mantissa = sciParts[0].trim();
		String[] mantissaParts = new String[1];
		if (mantissa.contains(".")) {
			mantissaParts = mantissa.split("\\.");
		} else {
			// Unlike the Double overload, a mantissa without a point is kept: "5E3" joins to "5"
			// and becomes "5000".
			mantissaParts[0] = mantissa;
		}
		String combineStr = null;
		if (mantissaParts.length > 1) {
			if (mantissaParts[1].equals("0"))
				combineStr = mantissaParts[0];
			else
				combineStr = mantissaParts[0] + mantissaParts[1];
		} else {
			combineStr = mantissaParts[0];
		}
		if (null == combineStr) {
			return dToStr;
		}
		
		return movePoint(combineStr, exponent);
	}

	/**
	 * Moves the point of the joined mantissa digits (a leading "-" kept in front) by the exponent.
	 */
	private static String movePoint(String combineStr, int exponent) {
		if (exponent < 0) {
			boolean neg = combineStr.startsWith("-");
			if (neg)
				combineStr = combineStr.substring(1);
			// An exponent of -4 adds three zeros, so 1.5E-4 becomes "0.00015".
			for (int i = 0; i < -(exponent + 1); i++) {
				combineStr = "0" + combineStr;
			}
			combineStr = (neg ? "-0." : "0.") + combineStr;
		}
		if (exponent > 0) {
			StringBuffer sb = new StringBuffer(combineStr);
			// The point goes after exponent+1 digits of the joined mantissa, and an exponent past
			// that length pads with zeros.
			int pos = exponent + 1 + (combineStr.startsWith("-") ? 1 : 0);
			while (sb.length() < pos)
				sb.append("0");
			if (sb.length() > pos)
				sb.insert(pos, ".");
			combineStr = sb.toString();
		}
		return combineStr;
	}
}
