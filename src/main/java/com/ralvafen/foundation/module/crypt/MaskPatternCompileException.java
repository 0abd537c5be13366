package com.ralvafen.foundation.module.crypt;

/**
 * <code>MaskPatternCompileException</code> Exception represent problem when
 * compiling the Mask Pattern
 * 
 * @see MaskPattern
 */
public class MaskPatternCompileException extends RuntimeException {

	private static final long serialVersionUID = 8500702557654945713L;

	/**
	 * The message brackets the offending character: "*:(a" at 3 gives "*:([a]".
	 */
	MaskPatternCompileException(String pattern, int pos) {
		super(pattern.substring(0, pos) + "[" + pattern.charAt(pos) + "]"
				+ pattern.substring(pos + 1));
	}
}
