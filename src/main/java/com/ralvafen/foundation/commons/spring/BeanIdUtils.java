package com.ralvafen.foundation.commons.spring;

/**
 * <p>
 * The utility class is used to transfer bean class name to bean id 
 * </p>
 *
 */
public class BeanIdUtils {
	private final static String packagePrefix = "com.ralvafen.";

	/**
	 * Throws RuntimeException on a null class; otherwise delegates using the fully qualified class
	 * name.
	 */
	public static String getBeanIdFromClassName(Class clazz) {
		if (clazz == null)
			throw new RuntimeException("class can't be null!");
		return getBeanIdFromClassName(clazz.getName());
	}

	public static String getBeanIdFromClassName(String className) {
		if (className == null)
			throw new RuntimeException("className can't be null!");
		// Only the leading "com.ralvafen." is stripped, so "com.ralvafen.a.B" gives "a.B"; any other name
		// is returned unchanged.
		if (className.startsWith(packagePrefix)) {
			return className.substring(packagePrefix.length());
		} else
			return className;
	}

}
