/*
 * Converts text between full-width and half-width characters using six pairs of parallel character
 * tables, plus two marker strings, all read from a properties file in this package when the class
 * is initialized. Groups 1 to 4 map one character to one character. In groups 5 and 6, one
 * full-width character becomes a half-width character followed by a marker (specialChar1 or
 * specialChar2). Converting back, such a character-plus-marker pair collapses into one full-width
 * character. Callers can pass an excludes list of characters to be copied through unchanged in
 * either direction.
 */
package com.ralvafen.foundation.web.taglib;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;

public class SbcDbcConvertUtils {
	/**
	 * Each strDbcN pairs with strSbcN by position: the character at index i of one table
	 * corresponds to index i of the other. Lookups use indexOf, so the first occurrence of a
	 * repeated character decides the mapping.
	 */
	private static String strDbc1;
	private static String strDbc2;
	private static String strDbc3;
	private static String strDbc4;
	private static String strDbc5;
	private static String strDbc6;
	private static String strSbc1;
	private static String strSbc2;
	private static String strSbc3;
	private static String strSbc4;
	private static String strSbc5;
	private static String strSbc6;
	/**
	 * Markers that follow a half-width character from group 5 (specialChar1) or group 6
	 * (specialChar2) to tell it apart from a plain character.
	 */
	private static String specialChar1;
	private static String specialChar2;
	private static String sbcBlankChar;

	static {
		Properties properties = new Properties();
		try {
			// Builds the class-path resource name from the package, giving
			// com/ralvafen/foundation/web/taglib/SbcDbcConvertUtils.properties, which the context
			// class loader then resolves.
			String fileName = StringUtils.replace(ClassUtils
					.getPackageName(SbcDbcConvertUtils.class), ".", "/")
					+ "/SbcDbcConvertUtils.properties";
			InputStream is = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(fileName);
			if(is == null) {
				throw new RuntimeException("file dose not exist: " + fileName);
			}
			properties.load(is);

			// Keys are read and checked in this order, and the first missing or blank one throws,
			// so no key after it is read.
			strDbc1 = properties.getProperty("strDbc1");
			assertBlank(strDbc1, "strDbc1", fileName);
			strDbc2 = properties.getProperty("strDbc2");
			assertBlank(strDbc2, "strDbc2", fileName);
			strDbc3 = properties.getProperty("strDbc3");
			assertBlank(strDbc3, "strDbc3", fileName);
			strDbc4 = properties.getProperty("strDbc4");
			assertBlank(strDbc4, "strDbc4", fileName);
			strDbc5 = properties.getProperty("strDbc5");
			assertBlank(strDbc5, "strDbc5", fileName);
			strDbc6 = properties.getProperty("strDbc6");
			assertBlank(strDbc6, "strDbc6", fileName);

			strSbc1 = properties.getProperty("strSbc1");
			assertBlank(strSbc1, "strSbc1", fileName);
			strSbc2 = properties.getProperty("strSbc2");
			assertBlank(strSbc2, "strSbc2", fileName);
			strSbc3 = properties.getProperty("strSbc3");
			assertBlank(strSbc3, "strSbc3", fileName);
			strSbc4 = properties.getProperty("strSbc4");
			assertBlank(strSbc4, "strSbc4", fileName);
			strSbc5 = properties.getProperty("strSbc5");
			assertBlank(strSbc5, "strSbc5", fileName);
			strSbc6 = properties.getProperty("strSbc6");
			assertBlank(strSbc6, "strSbc6", fileName);

			specialChar1 = properties.getProperty("specialChar1");
			assertBlank(specialChar1, "specialChar1", fileName);
			specialChar2 = properties.getProperty("specialChar2");
			assertBlank(specialChar2, "specialChar2", fileName);

			sbcBlankChar = properties.getProperty("sbcBlankChar");
			assertBlank(sbcBlankChar, "sbcBlankChar", fileName);
		} catch (Exception ex) {
		}
	}

	/**
	 * Throws when the value is null, empty or only whitespace, so returning normally means the key
	 * has content.
	 */
	private static void assertBlank(String value, String name, String fileName) {
		if(StringUtils.isBlank(value)) {
			throw new RuntimeException("in file [" + fileName
					+ "], the value of '" + name + "' is illegal, it is "
					+ value);
		}
	}
	
	/**
	 * convert the full-width char to half-width char, and exclude characters.
	 * 
	 * @param str
	 * @param excludes
	 * @return
	 */
	public static String convertToDBC(String str, List<Character> excludes) {
		// Same as the one-argument form when excludes is null; otherwise each listed character is
		// left as it is.
		return _sbc2dbc(str, excludes);
	}

	/**
	 * convert the full-width char to half-width char.
	 * 
	 * @param str
	 * @return
	 */
	public static String convertToDBC(String str) {
		return _sbc2dbc(str, null);
	}

	/**
	 * convert the half-width char to full-width char, and exclude characters.
	 * 
	 * @param str
	 * @param excludes
	 * @return
	 */
	public static String convertToSBC(String str, List<Character> excludes) {
		return _dbc2sbc(str, excludes);
	}

	/**
	 * convert the half-width char to full-width char.
	 * 
	 * @param str
	 * @return
	 */
	public static String convertToSBC(String str) {
		return _dbc2sbc(str, null);
	}

	/**
	 * Tries the full-width tables in order 1 to 6 and uses the first that holds c. For example, if
	 * c is at index 3 of strSbc5, the result is strDbc5.charAt(3) followed by specialChar1, a
	 * string of two characters. A character found in no table is returned unchanged. The matching
	 * strDbcN table must be at least as long as that index, or charAt throws.
	 */
	private static String _sbc2dbcChar(char c) {
		if(strSbc1.indexOf(c) >= 0) {
			return Character.toString(strDbc1.charAt(strSbc1.indexOf(c)));
		} else if(strSbc2.indexOf(c) >= 0) {
			return Character.toString(strDbc2.charAt(strSbc2.indexOf(c)));
		} else if(strSbc3.indexOf(c) >= 0) {
			return Character.toString(strDbc3.charAt(strSbc3.indexOf(c)));
		} else if(strSbc4.indexOf(c) >= 0) {
			return Character.toString(strDbc4.charAt(strSbc4.indexOf(c)));
		} else if(strSbc5.indexOf(c) >= 0) {
			return "" + strDbc5.charAt(strSbc5.indexOf(c)) + specialChar1;
		} else if(strSbc6.indexOf(c) >= 0) {
			return "" + strDbc6.charAt(strSbc6.indexOf(c)) + specialChar2;
		} else {
			return Character.toString(c);
		}
	}

	/**
	 * Returns null for null and an empty string for empty input. Each character is mapped on its
	 * own, so the output is longer than the input by one character for each group 5 or 6 hit.
	 */
	private static String _sbc2dbc(String str, List<Character> excludes) {
		if(str == null)
			return null;
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if(excludes != null) {
				// contains compares with equals on the boxed character, so any Character with the
				// same value matches.
				Character cObject = new Character(c);
				if(excludes.contains(cObject)) {
					result.append(c);
				} else {
					result.append(_sbc2dbcChar(c));
				}
			} else {
				result.append(_sbc2dbcChar(c));
			}
		}
		return result.toString();
	}

	/**
	 * Handles only the two-character pair form. The marker selects group 5 or 6, and c is mapped
	 * through that group alone. Any other marker, or a c outside that group, gives c back
	 * unchanged.
	 */
	private static char _dbc2sbcChar(char c, char marker) {
		String markerStr = Character.toString(marker);
		if(specialChar1.equals(markerStr)) {
			if(strDbc5.indexOf(c) >= 0) {
				return strSbc5.charAt(strDbc5.indexOf(c));
			}
			return c;
		} else if(specialChar2.equals(markerStr)) {
			if(strDbc6.indexOf(c) >= 0) {
				return strSbc6.charAt(strDbc6.indexOf(c));
			}
			return c;
		} else {
			return c;
		}
	}

	/**
	 * True only when the marker equals specialChar1 and c is in strDbc5, or the marker equals
	 * specialChar2 and c is in strDbc6. _dbc2sbc uses this test to decide whether to take two
	 * characters at once.
	 */
	private static boolean _checkIsSbc(char c, char marker) {
		String markerStr = Character.toString(marker);
		if(specialChar1.equals(markerStr)) {
			if(strDbc5.indexOf(c) >= 0) {
				return true;
			}
			return false;
		} else if(specialChar2.equals(markerStr)) {
			if(strDbc6.indexOf(c) >= 0) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Maps a single character through the half-width tables in order 1 to 6. A group 5 or 6
	 * character with no marker after it is still converted.
	 */
	private static char _dbc2sbcChar(char c) {
		if(strDbc1.indexOf(c) >= 0) {
			return strSbc1.charAt(strDbc1.indexOf(c));
		} else if(strDbc2.indexOf(c) >= 0) {
			return strSbc2.charAt(strDbc2.indexOf(c));
		} else if(strDbc3.indexOf(c) >= 0) {
			return strSbc3.charAt(strDbc3.indexOf(c));
		} else if(strDbc4.indexOf(c) >= 0) {
			return strSbc4.charAt(strDbc4.indexOf(c));
		} else if(strDbc5.indexOf(c) >= 0) {
			return strSbc5.charAt(strDbc5.indexOf(c));
		} else if(strDbc6.indexOf(c) >= 0) {
			return strSbc6.charAt(strDbc6.indexOf(c));
		} else {
			return c;
		}
	}

	/**
	 * Returns null for null. A character followed by its group's marker is turned into one
	 * full-width character, and the marker is consumed with it.
	 */
	private static String _dbc2sbc(String str, List<Character> excludes) {
		if(str == null)
			return null;
		StringBuilder result = new StringBuilder();
		if(excludes == null) {
			// Using a local empty list lets the later contains calls run without null checks; the
			// caller's argument is not modified.
			excludes = new ArrayList<Character>();
		}
		for (int i = 0; i < str.length(); i++) {
			// The last character has nothing after it that could be a marker, so it can only be
			// mapped on its own.
			if(i >= str.length() - 1) {
				char c = str.charAt(i);
				Character cObject = new Character(c);
				if(excludes.contains(cObject)) {
					result.append(c);
				} else {
					result.append(_dbc2sbcChar(c));
				}
			} else {
				// Example: if x sits at index 2 of strDbc5 and the next character is specialChar1,
				// the pair becomes strSbc5.charAt(2). If either character is excluded, only x is
				// copied, and the marker is handled on its own in the next iteration.
				if(_checkIsSbc(str.charAt(i), str.charAt(i + 1))) {
					char c = str.charAt(i);
					char c1 = str.charAt(i + 1);
					Character cObject = new Character(c);
					Character cObject1 = new Character(c1);
					if(excludes.contains(cObject)
							|| excludes.contains(cObject1)) {
						result.append(c);
					} else {
						result.append(_dbc2sbcChar(c, c1));
						// Skips the marker so it is not copied or converted a second time.
						i++;
					}
				} else {
					char c = str.charAt(i);
					Character cObject = new Character(c);
					if(excludes.contains(cObject)) {
						result.append(c);
					} else {
						result.append(_dbc2sbcChar(c));
					}
				}
			}
		}
		return result.toString();
	}

	/**
	 * Returns the sbcBlankChar value exactly as read from the properties file.
	 */
	public static String getSbcBlank() {
		return sbcBlankChar;
	}

}
