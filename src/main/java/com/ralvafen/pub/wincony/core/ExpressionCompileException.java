/*
 * Checked exception for an invalid expression; the expression text is appended to its message.
 */
package com.ralvafen.pub.wincony.core;

public class ExpressionCompileException extends Exception {
	
	private static final String _ERROR = "Invalid expression ";
	
	public ExpressionCompileException(String expression) {
		super(_ERROR + expression);
	}
}
