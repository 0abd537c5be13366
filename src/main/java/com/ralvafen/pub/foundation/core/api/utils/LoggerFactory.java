package com.ralvafen.pub.foundation.core.api.utils;

import org.slf4j.Logger;

/**
 * Gives the SLF4J logger named after the class that calls getLogger().
 */
public class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[1] is the method that called getLogger; a shorter stack falls back to this class's
        // name.
        String caller = stack.length > 1 ? stack[1].getClassName() : LoggerFactory.class.getName();
        return org.slf4j.LoggerFactory.getLogger(caller);
    }
}
