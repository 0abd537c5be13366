/*
 * Holds the codetable properties file name and the global key prefix that CodeTableTagConfig
 * reads.
 */
package com.ralvafen.foundation.common.config;

public class CodeTableContant {

    public static final String CODETABLE_TAG_CONFIG_FILE = "codetable.properties";

    public static final String GLOBAL = "global";
}
