/*
 * Forwards boolean-to-string conversion, for primitive and boxed values, to the foundation
 * BooleanUtils.
 */
package com.ralvafen.pub.util;

public class BooleanUtils {


    public static String toStringYN(boolean bool) {
        return com.ralvafen.foundation.common.lang.BooleanUtils.toStringYN(bool);
    }

    /**
     * A bare null argument resolves here, since a primitive boolean cannot be null.
     */
    public static String toStringYN(Boolean bool) {
        return com.ralvafen.foundation.common.lang.BooleanUtils.toStringYN(bool);
    }

}
