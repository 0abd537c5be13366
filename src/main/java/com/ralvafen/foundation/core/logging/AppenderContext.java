package com.ralvafen.foundation.core.logging;

/**
 * Give message to the Appender.
 * This maybe a bad Pattern.
 */
public class AppenderContext {
    /**
     * Per-thread value read by FileAppenderExt as a prefix for log file names.
     */
    private static ThreadLocal appenderContext = new ThreadLocal();

    public static Object getAppenderContext() {
        return appenderContext.get();
    }

    public static void setAppenderContext(Object o) {
        appenderContext.set(o);
    }

}
