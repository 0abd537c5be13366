/*
 * Single-letter flag codes N, W and Y, kept as public static strings.
 */
package com.ralvafen.foundation.app;

public class CodeConstant {
	public static String YES_NO__NO = "N";
	
	public static String YES_NO__NA = "W";
	
	public static String YES_NO__YES = "Y";
    
}
