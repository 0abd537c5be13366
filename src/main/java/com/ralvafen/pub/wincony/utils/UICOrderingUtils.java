package com.ralvafen.pub.wincony.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UICOrderingUtils {

	/**
	 * Sorts the list in place by the string form of each element's property. Comparison is
	 * lexical, so "10" sorts before "9".
	 */
	public static <T> void orderList(List<T> source, final String orderBy) {
		Collections.sort(source, new Comparator<T>() {
			@Override
			public int compare(final T o1, final T o2) {
				return getStringValueOfProperty(o1, orderBy).compareTo(
						getStringValueOfProperty(o2, orderBy));
			}
		});
	}

	private static <T> String getStringValueOfProperty(T object, String property) {
		String value = "";
		String methodName = "get"
				+ Character.toUpperCase(property.charAt(0))
				+ property.substring(1);
		Method method;
		try {
			// Public getters are found whether declared on the element's class or inherited.
			method = object.getClass().getMethod(methodName);
			Object result = method.invoke(object);
			// A null result becomes the text "null" and sorts as that word.
			value = String.valueOf(result);
		} catch (Exception e) {
			// missing or failing getter sorts as empty string
		}
		return value;
	}
}
