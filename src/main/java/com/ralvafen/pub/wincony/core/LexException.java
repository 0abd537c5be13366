/*
 * Lexing errors as shared, preallocated RuntimeException instances. ExpressionLexer throws these
 * constants instead of new objects, so callers tell errors apart by identity, none carries a
 * message, and each keeps the stack trace captured when the class was initialised.
 */
package com.ralvafen.pub.wincony.core;

public class LexException extends RuntimeException {

	public static final LexException NO_VAR_BEG = new LexException();

	public static final LexException NO_EMPTY_VAR = new LexException();

	public static final LexException NO_VAR_END = new LexException();

	public static final LexException INVALID_VAR_NAME = new LexException();

	public static final LexException UNKNOWN_ESCAPE_CHAR = new LexException();

	public static final LexException NO_CONST_STR_END_QOTA = new LexException();

	/**
	 * Thrown when a string opened with one quote kind meets the other kind before closing.
	 */
	public static final LexException UNMATCHED_QOTA = new LexException();
	
	public static final LexException INVALID_NUM = new LexException();
	
	public static final LexException UNSUPPORT_CONST_OBJECT = new LexException();

	public static final LexException INVALID_RELATION_OPER = new LexException();
	
	public static final LexException INVALID_CHAR = new LexException();

	public static final LexException INVALID_VAR_BEG = new LexException();	
	
	public static final LexException INVALID_AND_EXPR = new LexException();
	
	public static final LexException INVALID_OR_EXPR = new LexException();
}
