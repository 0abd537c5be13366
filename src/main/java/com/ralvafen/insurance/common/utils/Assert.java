/*
 * Static checks that throw GeneralRuntimeException when a condition fails. Every variant reduces
 * to isTrue, which calls fail only on a false expression, so the message is formatted only when a
 * check fails.
 */
package com.ralvafen.insurance.common.utils;

import com.ralvafen.insurance.common.exception.GeneralRuntimeException;

import java.util.Collection;

import org.slf4j.helpers.MessageFormatter;

/**
 * Checks of the insurance services; a failed check throws GeneralRuntimeException with the message,
 * where each "{}" is replaced by the next argument.
 */
public class Assert {

    private Assert() {
    }

    private static void fail(String message, Object[] args) {
        // A null message gives the fixed text "assertion failed"; otherwise placeholders are
        // filled in order, e.g. "id {} of {}" with args 7 and "x" gives "id 7 of x".
        String text = message == null ? "assertion failed" : MessageFormatter.arrayFormat(message, args).getMessage();
        throw new GeneralRuntimeException(text);
    }

    public static void isTrue(boolean expression, String message, Object... args) {
        if (!expression) {
            fail(message, args);
        }
    }

    public static void isTrue(boolean expression) {
        // Passes a null message and an empty argument array, so the failure text is the fixed
        // default.
        isTrue(expression, null);
    }

    public static void isFalse(boolean expression, String message, Object... args) {
        isTrue(!expression, message, args);
    }

    public static void isFalse(boolean expression) {
        isFalse(expression, null);
    }

    public static void isNotNull(Object object, String message, Object... args) {
        isTrue(object != null, message, args);
    }

    public static void isNotEmpty(Collection<?> collection, String message, Object... args) {
        isTrue(collection != null && !collection.isEmpty(), message, args);
    }

    public static void isNotEmpty(String text, String message, Object... args) {
        // An empty string fails, but a string of only spaces passes, since only the length is
        // checked.
        isTrue(text != null && text.length() > 0, message, args);
    }
}
