/*
 * Value type names that convertValue maps to Java objects.
 */
package com.ralvafen.foundation.commons.cfg.internal;

public interface ValueType {
	String XML = "XML";
	String BOOLEAN = "BOOLEAN";
	String LONG = "LONG";
	String BIGDECIMAL = "BIGDECIMAL";
	String STRING = "STRING";
	String DATE = "DATE";
}
