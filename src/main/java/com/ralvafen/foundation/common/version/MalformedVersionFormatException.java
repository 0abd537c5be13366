/*
 * Unchecked exception for a file that is not well-formed XML; it keeps the parse failure as its
 * cause.
 */
package com.ralvafen.foundation.common.version;

public class MalformedVersionFormatException extends RuntimeException {

	public MalformedVersionFormatException(String url, Throwable e) {
		super("It it not a well formed xml file " + url, e);
	}
}
