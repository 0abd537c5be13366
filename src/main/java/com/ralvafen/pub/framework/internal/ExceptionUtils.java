/*
 * Static facade whose every method forwards the same arguments to the same-named method of the
 * foundation lang ExceptionUtils. It covers finding a throwable's cause and root cause, counting
 * and locating throwables in the cause chain, and printing or rendering stack traces. No state is
 * kept, so all results come from the foundation class.
 */
package com.ralvafen.pub.framework.internal;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.List;

/**
 * Final, so this forwarding set cannot be changed by subclassing.
 */
public final class ExceptionUtils {

    public static Throwable getCause(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getCause(throwable);
    }

    /**
     * The names in methodNames are handed on as given, and the foundation method decides how they
     * are used.
     */
    public static Throwable getCause(Throwable throwable, String methodNames[]) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getCause(throwable,
                methodNames);
    }

    /**
     * DefaultExceptionFactory uses this to unwrap RTException and InvocationTargetException before
     * parsing again.
     */
    public static Throwable getRootCause(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getRootCause(throwable);
    }

    public static boolean isThrowableNested() {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.isThrowableNested();
    }

    public static boolean isNestedThrowable(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.isNestedThrowable(throwable);
    }

    public static int getThrowableCount(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getThrowableCount(throwable);
    }

    public static Throwable[] getThrowables(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getThrowables(throwable);
    }

    /**
     * Returns the position within the cause chain reported by the foundation method for the given
     * type.
     */
    public static int indexOfThrowable(Throwable throwable, Class type) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.indexOfThrowable(throwable,
                type);
    }

    /**
     * Same lookup as above, but it passes a starting position in the chain.
     */
    public static int indexOfThrowable(Throwable throwable, Class type, int fromIndex) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.indexOfThrowable(throwable,
                type, fromIndex);
    }

    /**
     * The three print overloads differ only in their target: the default one, a PrintStream, or a
     * PrintWriter.
     */
    public static void printRootCauseStackTrace(Throwable throwable) {
        com.ralvafen.foundation.common.lang.exception.ExceptionUtils.printRootCauseStackTrace(throwable);
    }

    public static void printRootCauseStackTrace(Throwable throwable, PrintStream stream) {
        com.ralvafen.foundation.common.lang.exception.ExceptionUtils.printRootCauseStackTrace(throwable,
                stream);
    }

    public static void printRootCauseStackTrace(Throwable throwable, PrintWriter writer) {
        com.ralvafen.foundation.common.lang.exception.ExceptionUtils.printRootCauseStackTrace(throwable,
                writer);
    }

    public static String[] getRootCauseStackTrace(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getRootCauseStackTrace(throwable);
    }

    /**
     * Both lists go to the foundation method unchanged, so any edit it makes is made in the
     * caller's lists.
     */
    public static void removeCommonFrames(List causeFrames, List wrapperFrames) {
        com.ralvafen.foundation.common.lang.exception.ExceptionUtils.removeCommonFrames(causeFrames,
                wrapperFrames);
    }

    public static String getStackTrace(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getStackTrace(throwable);
    }

    public static String getFullStackTrace(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getFullStackTrace(throwable);
    }

    /**
     * Returns the frames as separate strings, while getStackTrace returns one string.
     */
    public static String[] getStackFrames(Throwable throwable) {
        return com.ralvafen.foundation.common.lang.exception.ExceptionUtils.getStackFrames(throwable);
    }
}
