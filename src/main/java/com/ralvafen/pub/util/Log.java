/*
 * Static logging facade with no instances and no cached loggers: each level method, info, debug,
 * warn, error or fatal, with or without a Throwable, looks up a foundation logger for the given
 * class together with FQCN on every call and forwards the message to it. The isXxxEnabled checks
 * use the same lookup, so a level can be tested before building a costly message. The getLogger
 * overloads return log4j Loggers directly, and getLogger2 returns a foundation logger looked up
 * without FQCN.
 */
package com.ralvafen.pub.util;

import org.apache.log4j.Logger;

public class Log {
    /**
     * Name of this wrapper class, passed as the second argument of every lookup in the level and
     * isXxxEnabled methods.
     */
    private static final String FQCN = Log.class.getName();

    
    private Log() {
        // prevent instantiation
    }

    public static void init() {
    }

    public static void info(Class classFrom, Object msg){
	    // The lookup runs on every call rather than being kept in a field; msg is an Object and is
	    // handed on as is, without being turned into a String here.
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.info(msg);
    }

    public static void info(Class classFrom, Object msg, Throwable ex){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.info(msg, ex);
    }

    public static void debug(Class classFrom, Object msg){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.debug(msg);
    }

    public static void debug(Class classFrom, Object msg, Throwable ex){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.debug(msg, ex);
    }

    public static void warn(Class classFrom, Object msg){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.warn(msg);
    }

    public static void warn(Class classFrom, Object msg, Throwable ex){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.warn(msg, ex);
    }

    public static void error(Class classFrom, Object msg){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.error(msg);
    }

    public static void error(Class classFrom, Object msg, Throwable ex){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.error(msg, ex);
    }

    public static void fatal(Class classFrom, Object msg){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.fatal(msg);
    }

    public static void fatal(Class classFrom, Object msg, Throwable ex){
	    com.ralvafen.foundation.core.logging.Log logger = com.ralvafen.foundation.core.logging.Log.getLogger(classFrom, FQCN);
        logger.fatal(msg, ex);
    }

    /**
     * Bypasses the foundation wrapper and returns the log4j Logger itself, so FQCN plays no part;
     * the String form looks the logger up by name, the Class form by the class.
     */
    public static Logger getLogger (String name){
	    return Logger.getLogger(name);
    }

    public static Logger getLogger (Class name){
	    return Logger.getLogger(name);
    }

    public static com.ralvafen.foundation.core.logging.Log getLogger2 (Class name){
        return com.ralvafen.foundation.core.logging.Log.getLogger(name);
    }

    /**
     * Answers for the same class-plus-FQCN logger that debug(Class, Object) writes to, so it can
     * guard building an expensive message.
     */
    public static boolean isDebugEnabled(Class name) {
        com.ralvafen.foundation.core.logging.Log logger = 
            com.ralvafen.foundation.core.logging.Log.getLogger(name, FQCN);
        return logger.isDebugEnabled();
    }

    public static boolean isErrorEnabled(Class name) {
        com.ralvafen.foundation.core.logging.Log logger = 
            com.ralvafen.foundation.core.logging.Log.getLogger(name, FQCN);
        return logger.isErrorEnabled();
    }

    public static boolean isFatalEnabled(Class name) {
        com.ralvafen.foundation.core.logging.Log logger = 
            com.ralvafen.foundation.core.logging.Log.getLogger(name, FQCN);
        return logger.isFatalEnabled();
    }

    public static boolean isInfoEnabled(Class name) {
        com.ralvafen.foundation.core.logging.Log logger = 
            com.ralvafen.foundation.core.logging.Log.getLogger(name, FQCN);
        return logger.isInfoEnabled();
    }

    /**
     * This facade has no trace level method; this check still reports on the foundation logger's
     * trace level for the class.
     */
    public static boolean isTraceEnabled(Class name) {
        com.ralvafen.foundation.core.logging.Log logger = 
            com.ralvafen.foundation.core.logging.Log.getLogger(name, FQCN);
        return logger.isTraceEnabled();
    }

    public static boolean isWarnEnabled(Class name) {
        com.ralvafen.foundation.core.logging.Log logger = 
            com.ralvafen.foundation.core.logging.Log.getLogger(name, FQCN);
        return logger.isWarnEnabled();
    }
}
