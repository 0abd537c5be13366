/*
 * Chooses the SQL dialect from Env.DATABASE_TYPE: exactly "oracle" gives OracleDialect, and any
 * other value, null included, gives MYSQLDialect.
 */
package com.ralvafen.foundation.module.db.dialect;

import com.ralvafen.foundation.common.config.Env;

public abstract class DialectLocator {

	public static Dialect locateDialect() {
		return "oracle".equals(Env.DATABASE_TYPE)?new OracleDialect():new MYSQLDialect();
	}
}
