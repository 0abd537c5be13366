/*
 * Translates a Java date pattern token by token, taking the first table entry that matches at each
 * position.
 */
package com.ralvafen.foundation.module.tag.text;

/**
 * Description: 把 java 日期格式 (如 dd/MM/yyyy HH:mm:ss) 转成日历控件 Calendar.setup 的
 * ifFormat/daFormat 格式 (如 %d/%m/%Y %H:%M:%S)
 */
public class CalendarUtils {

	/**
	 * Longer tokens must come before their prefixes (yyyy before yy, MMMM before MMM, MM and M),
	 * since the first match wins.
	 */
	private static final String[][] PATTERNS = {
		{"yyyy", "%Y"}, {"yy", "%y"}, {"MMMM", "%B"}, {"MMM", "%b"}, {"MM", "%m"}, {"M", "%m"},
		{"dd", "%d"}, {"d", "%e"}, {"EEEE", "%A"}, {"EEE", "%a"}, {"HH", "%H"}, {"H", "%k"},
		{"hh", "%I"}, {"h", "%l"}, {"mm", "%M"}, {"ss", "%S"}, {"a", "%p"}};

	public static String getPattern(String javaPattern) {
		if (javaPattern == null) {
			return null;
		}
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < javaPattern.length()) {
			String matched = null;
			// Example: for "MMM-d", MMMM fails and MMM matches, giving %b. Then '-' is copied and
			// d gives %e, for "%b-%e".
			for (int j = 0; j < PATTERNS.length && matched == null; j++) {
				if (javaPattern.startsWith(PATTERNS[j][0], i)) {
					matched = PATTERNS[j][0];
					out.append(PATTERNS[j][1]);
				}
			}
			if (matched != null) {
				i += matched.length();
			} else {
				// Characters with no matching token, quote marks included, are copied one at a
				// time.
				out.append(javaPattern.charAt(i++));
			}
		}
		return out.toString();
	}
}
