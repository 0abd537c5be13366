/*
 * Reports the configured database type by asking the foundation DatabaseEnv.
 */
package com.ralvafen.pub.util;

public class DatabaseEnv {

    public static boolean isOracle() {
        return com.ralvafen.foundation.common.config.DatabaseEnv.isOracle();
    }

    public static boolean isMysql() {
        return com.ralvafen.foundation.common.config.DatabaseEnv.isMysql();
    }

}
