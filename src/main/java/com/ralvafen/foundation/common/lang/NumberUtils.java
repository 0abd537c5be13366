/*
 * Parses, rounds and compares numbers. Text is trimmed by text before parsing. Each double
 * rounding goes through Double.toString into a BigDecimal, applies setScale with a rounding mode
 * and converts back, so the digits as printed decide the result. The String overloads parse with
 * createBigDecimal first, so blank text gives null. Array minimum and maximum and the lenient toX
 * parsing come from Apache Commons Lang.
 */
package com.ralvafen.foundation.common.lang;

import java.math.BigDecimal;

/**
 * Number helpers of the foundation. The createX methods give null for null or blank text; the
 * toX methods give 0 for null or text that is not a number. round rounds half up, truncate drops
 * the digits, each at the given number of decimals (2 where none is given).
 */
public class NumberUtils {

    /** Decimals used by round and truncate when none is given. */
    public static final int DEFAULT_DIGITS = 2;

    private NumberUtils() {
    }

    /**
     * Trimmed text, or null when it is blank; the createX methods call it twice and get the same
     * result both times.
     */
    private static String text(String val) {
        return (val == null || val.trim().length() == 0) ? null : val.trim();
    }

    public static Float createFloat(String val) {
        // Only blank text maps to null; text that is not a number makes valueOf throw
        // NumberFormatException.
        return text(val) == null ? null : Float.valueOf(text(val));
    }

    public static Double createDouble(String val) {
        return text(val) == null ? null : Double.valueOf(text(val));
    }

    public static Integer createInteger(String val) {
        return text(val) == null ? null : Integer.valueOf(text(val));
    }

    public static Long createLong(String val) {
        return text(val) == null ? null : Long.valueOf(text(val));
    }

    public static BigDecimal createBigDecimal(String val) {
        return text(val) == null ? null : new BigDecimal(text(val));
    }

    private static BigDecimal scale(BigDecimal amount, int digits, int mode) {
        return amount == null ? null : amount.setScale(digits, mode);
    }

    private static double scale(double amount, int digits, int mode) {
        // Double.toString gives the shortest decimal that reads back as the same double, so 1.005
        // rounds to 1.01 at two decimals, not 1.00. NaN or an infinite value makes the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal(Double.toString(amount)).setScale(digits, mode).doubleValue();
    }

    public static double round(double amount) {
        return round(amount, DEFAULT_DIGITS);
    }

    public static double round(double amount, int digits) {
        // Half up moves ties away from zero: 2.345 gives 2.35 and -2.345 gives -2.35.
        return scale(amount, digits, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal round(BigDecimal amount, int digits) {
        return scale(amount, digits, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal round(String amount, int digits) {
        return round(createBigDecimal(amount), digits);
    }

    public static BigDecimal round(BigDecimal amount) {
        return round(amount, DEFAULT_DIGITS);
    }

    public static BigDecimal round(String amount) {
        return round(amount, DEFAULT_DIGITS);
    }

    public static BigDecimal truncate(BigDecimal amount, int digits) {
        // Drops digits toward zero: -1.239 at two decimals gives -1.23.
        return scale(amount, digits, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal truncate(String amount, int digits) {
        return truncate(createBigDecimal(amount), digits);
    }

    public static BigDecimal truncate(BigDecimal amount) {
        return truncate(amount, DEFAULT_DIGITS);
    }

    public static BigDecimal truncate(String amount) {
        return truncate(amount, DEFAULT_DIGITS);
    }

    public static double truncate(double amount) {
        return truncate(amount, DEFAULT_DIGITS);
    }

    public static double truncate(double amount, int digits) {
        return scale(amount, digits, BigDecimal.ROUND_DOWN);
    }

    /** true when the value rounds to zero at the given decimals. */
    public static boolean isZero(double value, int digits) {
        // isZero(0.004, 2) is true (rounds to 0.00), while isZero(0.005, 2) is false (rounds to
        // 0.01).
        return round(value, digits) == 0d;
    }

    /** Rounds away from zero at the given decimals. */
    public static double roundUp(double value, int digits) {
        // 1.231 at two decimals gives 1.24 and -1.231 gives -1.24.
        return scale(value, digits, BigDecimal.ROUND_UP);
    }

    /**
     * Rounds half up to a multiple of metavalue units of the last decimal, e.g. (1.23, 1, 5) gives
     * 1.0 and (1.26, 1, 5) gives 1.5.
     */
    public static double roundMultiple(double value, int digits, double metavalue) {
        // E.g. (1.75, 1, 5): unit is 5.0 moved one place left, 0.50; 1.75 / 0.50 = 3.5, rounded
        // half up to 4; 4 × 0.50 = 2.00, scaled to 2.0. A metavalue of 0 makes divide throw
        // ArithmeticException.
        BigDecimal unit = new BigDecimal(Double.toString(metavalue)).movePointLeft(digits);
        BigDecimal count = new BigDecimal(Double.toString(value)).divide(unit, 0, BigDecimal.ROUND_HALF_UP);
        return count.multiply(unit).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Rounds half up to a multiple of 5 units of the last decimal. */
    public static double round5(double value, int digits) {
        return roundMultiple(value, digits, 5);
    }

    public static BigDecimal round5(BigDecimal value, int digits) {
        // Goes through the double form, so the result carries double precision; setScale without a
        // mode only pads here, e.g. 1.5 at digits 2 becomes 1.50.
        return value == null ? null : new BigDecimal(Double.toString(round5(value.doubleValue(), digits))).setScale(digits);
    }

    public static BigDecimal toBigDecimal(Long value) {
        // Exact, with scale 0.
        return value == null ? null : BigDecimal.valueOf(value.longValue());
    }

    public static long minimum(long a, long b, long c) {
        return Math.min(Math.min(a, b), c);
    }

    public static int minimum(int a, int b, int c) {
        return Math.min(Math.min(a, b), c);
    }

    public static double minimum(double a, double b, double c) {
        // Math.min returns NaN when any argument is NaN.
        return Math.min(Math.min(a, b), c);
    }

    public static float minimum(float a, float b, float c) {
        return Math.min(Math.min(a, b), c);
    }

    public static long maximum(long a, long b, long c) {
        return Math.max(Math.max(a, b), c);
    }

    public static int maximum(int a, int b, int c) {
        return Math.max(Math.max(a, b), c);
    }

    public static double maximum(double a, double b, double c) {
        return Math.max(Math.max(a, b), c);
    }

    public static float maximum(float a, float b, float c) {
        return Math.max(Math.max(a, b), c);
    }

    public static int minimum(int[] array) {
        // Commons Lang throws IllegalArgumentException for a null or empty array.
        return org.apache.commons.lang.math.NumberUtils.min(array);
    }

    public static long minimum(long[] array) {
        return org.apache.commons.lang.math.NumberUtils.min(array);
    }

    public static double minimum(double[] array) {
        return org.apache.commons.lang.math.NumberUtils.min(array);
    }

    public static float minimum(float[] array) {
        return org.apache.commons.lang.math.NumberUtils.min(array);
    }

    public static int maximum(int[] array) {
        return org.apache.commons.lang.math.NumberUtils.max(array);
    }

    public static long maximum(long[] array) {
        return org.apache.commons.lang.math.NumberUtils.max(array);
    }

    public static double maximum(double[] array) {
        return org.apache.commons.lang.math.NumberUtils.max(array);
    }

    public static float maximum(float[] array) {
        return org.apache.commons.lang.math.NumberUtils.max(array);
    }

    public static double toDouble(String inStr) {
        // Blank text becomes null, and Commons Lang returns 0 for null or unparseable text; " 12 "
        // gives 12 once trimmed.
        return org.apache.commons.lang.math.NumberUtils.toDouble(text(inStr));
    }

    public static float toFloat(String inStr) {
        return org.apache.commons.lang.math.NumberUtils.toFloat(text(inStr));
    }

    public static int toInteger(String inStr) {
        // Text with a fraction, such as "12.5", is not an int and gives 0.
        return org.apache.commons.lang.math.NumberUtils.toInt(text(inStr));
    }

    public static long toLong(String inStr) {
        return org.apache.commons.lang.math.NumberUtils.toLong(text(inStr));
    }
}
