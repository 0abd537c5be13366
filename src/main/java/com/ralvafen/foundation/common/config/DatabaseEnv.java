/*
 * Compares Env.DATABASE_TYPE, ignoring case, with oracle and mysql once when the class
 * initialises; both flags are false for any other type.
 */
package com.ralvafen.foundation.common.config;

public class DatabaseEnv {
	private static final boolean isOracle = "oracle".equalsIgnoreCase(Env.DATABASE_TYPE);

	private static final boolean isMysql = "mysql".equalsIgnoreCase(Env.DATABASE_TYPE);

	public static boolean isOracle() {
		return isOracle;
	}

	public static boolean isMysql() {
		return isMysql;
	}
}
