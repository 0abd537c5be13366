package com.ralvafen.pub.ems.util;

/**
 * Array helpers for the entity editor's parallel field arrays.
 */
public class ArrayUtil {

	/**
	 * A new array holding the elements of the given one (none when it is null) followed by the
	 * value.
	 */
	public static String[] append(String[] array, String value) {
		int length = array == null ? 0 : array.length;
		String[] result = new String[length + 1];
		if (length > 0) {
			System.arraycopy(array, 0, result, 0, length);
		}
		// For example, {"a"} with "b" gives {"a","b"}, and null with "b" gives {"b"}.
		result[length] = value;
		return result;
	}

	/**
	 * A new array holding the elements of the given one without the one at index.
	 */
	public static String[] remove(String[] array, int index) {
		// array must be non-null and index in 0..length-1, or an exception is thrown. For example,
		// {"a","b","c"} with index 1 gives {"a","c"}.
		String[] result = new String[array.length - 1];
		System.arraycopy(array, 0, result, 0, index);
		System.arraycopy(array, index + 1, result, index, array.length - index - 1);
		return result;
	}
}
