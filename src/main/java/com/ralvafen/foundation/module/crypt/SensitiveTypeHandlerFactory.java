package com.ralvafen.foundation.module.crypt;

/**
 * 
 * get ISensitiveTypeHandler instance, the static methode is enough
 */
public class SensitiveTypeHandlerFactory {
	/**
	 * One shared handler for all callers; the handler keeps no fields.
	 */
	private static ISensitiveTypeHandler handler = new SensitiveTypeHandler();

	public static ISensitiveTypeHandler getHandler() {
		return handler;
	}
}
