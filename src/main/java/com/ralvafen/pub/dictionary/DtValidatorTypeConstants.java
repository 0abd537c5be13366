/*
 * Integer codes naming the kinds of validators: length, range, pattern, required and custom.
 */
package com.ralvafen.pub.dictionary;

public abstract class DtValidatorTypeConstants
{
	public final static int LENGTH_VALIDATOR = 1;
	public final static int RANGE_VALIDATOR = 2;
	public final static int PATTERN_VALIDATOR = 3;
	public final static int REQUIRED_VALIDATOR = 4;
	public final static int CUSTOM_VALIDATOR = 5;
	

}
