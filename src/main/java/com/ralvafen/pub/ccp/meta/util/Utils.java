/*
 * Static helpers that treat a key as missing when it is null or only whitespace, and throw
 * MetaServiceException naming the parameter and calling method when such a key is passed.
 */
package com.ralvafen.pub.ccp.meta.util;

import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;

public class Utils {

	public static boolean isNullKey(String key) {
		if(key == null) {
			return true;
		}
		// Trimming makes a key of spaces or tabs count as missing too.
		if(key.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	public static void assertNotNull(String key, String parameterName, String methodName) {
		if(!isNullKey(key)) {
			return;
		}
		throw new MetaServiceException("parameter [" + parameterName 
				+ "} can not be null or empty when invoke method ["
				+ methodName + "].");
	}
}
