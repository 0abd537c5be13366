package com.ralvafen.pub.fms.util;

public class DoubleTypeUtil {
	public static String doubleToString(Double d) {
		if (null == d)
			return null;
		String dToStr = d.toString();
		String[] strs_1 = dToStr.split("E");
		// not scientific
		if (strs_1.length < 2) {
			return d.toString();
		}
		// The exponent follows "E", e.g. "1.5E-7" gives -7 and the digits "15".
		Integer in = Integer.parseInt(strs_1[1]);
		String str = strs_1[0].trim();
		String[] strs_2 = null;
		if (str.contains(".")) {
			strs_2 = str.split("\\.");
		}
		if (null == strs_2) {
			return d.toString();
		}
		String combineStr = null;
		if (strs_2.length > 1) {
			// A mantissa like "1.0" adds no digit, so "1.0E3" keeps just "1" before the shift.
			if (strs_2[1].equals("0"))
				combineStr = strs_2[0];
			else
				combineStr = strs_2[0] + strs_2[1];
		} 
		if (null == combineStr) {
			return dToStr;
		}
		
		return movePoint(combineStr, in);
	}
	
	public static String doubleToString(String dToStr) {
		if( null == dToStr ) return dToStr;
		String[] strs_1 = dToStr.split("E");
		// not scientific
		if (strs_1.length < 2) {
			return dToStr;
		}
		Integer in = Integer.parseInt(strs_1[1]);
		String str = strs_1[0].trim();
		// Unlike the Double overload, a mantissa with no point still goes on to the shift.
		String[] strs_2 = new String[1];
		if (str.contains(".")) {
			strs_2 = str.split("\\.");
		} else {
			strs_2[0] = str;
		}
		String combineStr = null;
		if (strs_2.length > 1) {
			if (strs_2[1].equals("0"))
				combineStr = strs_2[0];
			else
				combineStr = strs_2[0] + strs_2[1];
		} else {
			combineStr = strs_2[0];
		}
		if (null == combineStr) {
			return dToStr;
		}
		
		return movePoint(combineStr, in);
	}

	/**
	 * Moves the point of the joined mantissa digits (a leading "-" kept in front) by the exponent.
	 */
	private static String movePoint(String combineStr, int in) {
		if (in < 0) {
			boolean neg = combineStr.startsWith("-");
			if (neg)
				combineStr = combineStr.substring(1);
			// For exponent -7 this adds six zeros, then "0." in front, so "1.5E-7" becomes
			// "0.00000015".
			for (int i = 0; i < -(in + 1); i++) {
				combineStr = "0" + combineStr;
			}
			combineStr = (neg ? "-0." : "0.") + combineStr;
		}
		if (in > 0) {
			StringBuffer sb = new StringBuffer(combineStr);
			// The point goes after exponent+1 digits of the joined mantissa, and an exponent past
			// that length pads with zeros.
			int pos = in + 1 + (combineStr.startsWith("-") ? 1 : 0);
			while (sb.length() < pos)
				sb.append("0");
			if (sb.length() > pos)
				sb.insert(pos, ".");
			combineStr = sb.toString();
		}
		return combineStr;
	}
}
