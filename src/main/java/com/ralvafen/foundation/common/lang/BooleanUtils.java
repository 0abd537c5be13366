package com.ralvafen.foundation.common.lang;

/**
 * Boolean helpers of the foundation.
 */
public class BooleanUtils {

    private BooleanUtils() {
    }

    /** "Y" or "N". */
    public static String toStringYN(boolean bool) {
        return bool ? "Y" : "N";
    }

    /** "Y", "N", or null for null. */
    public static String toStringYN(Boolean bool) {
        // Null stays null, so callers can tell an unset flag from "N".
        return bool == null ? null : toStringYN(bool.booleanValue());
    }
}
