/*
 * Shared markers: the range separator used in validation messages and the two special condition
 * values.
 */
package com.ralvafen.insurance.ratetable.utils;

public class Constants {
	public static final String SCOPE_SPLIT_SIGN = "..";
	public static final String EXCLUSIVE_NODE_VALUE_OTHER = "other";
	public static final String EXCLUSIVE_NODE_VALUE_UNRELATED = "unrelated";
}
