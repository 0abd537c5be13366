/*
 * String keys for UI validation rules, such as the length-range check and the maximum or minimum
 * value and length.
 */
package com.ralvafen.pub.wincony.designenv.displayitem.metadata;

public final class UIValidatorConstants {

	public final static String LENGTH_RANGE = "validate-length-range";
	public final static String VALUE = "value";

	public final static String MAXVALUE = "max-value";
	public final static String MINVALUE = "min-value";
	public final static String MAXLENGTH = "max-length";

}
