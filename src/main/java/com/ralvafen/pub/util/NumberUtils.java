/*
 * Static number helpers that keep no state and add no logic: every method forwards its arguments
 * unchanged to the same-named method of the foundation NumberUtils and returns its result. The
 * overloads differ in type only: createX return boxed numbers and toX primitives, round and
 * truncate come in double, BigDecimal and String forms with BigDecimal results for the last two,
 * and minimum and maximum take either three values or one array.
 */
package com.ralvafen.pub.util;

import java.math.BigDecimal;

public class NumberUtils {
  /**
   * Private so the class is used only through its static methods.
   */
  private NumberUtils() {
  }

  /**
   * Returns a boxed Float rather than a primitive, so the result type allows null; toFloat below
   * is the primitive counterpart.
   */
  public static Float createFloat(String val) {
      return com.ralvafen.foundation.common.lang.NumberUtils.createFloat(val);
  }

  public static Double createDouble(String val) {
      return com.ralvafen.foundation.common.lang.NumberUtils.createDouble(val);
  }

  public static Integer createInteger(String val) {
      return com.ralvafen.foundation.common.lang.NumberUtils.createInteger(val);
  }

  public static Long createLong(String val) {
      return com.ralvafen.foundation.common.lang.NumberUtils.createLong(val);
  }

  public static BigDecimal createBigDecimal(String val) {
      return com.ralvafen.foundation.common.lang.NumberUtils.createBigDecimal(val);
  }
  
  /**
   * Overload choice depends on the static argument type: a double picks this form and yields a
   * double, while a literal null fits both the BigDecimal and String forms and does not compile
   * without a cast.
   */
  public static double round(double amount) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round(amount);
  }

  public static double round(double amount, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round(amount, digits);
  }

  public static BigDecimal round(BigDecimal amount, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round(amount, digits);
  }

  public static BigDecimal round(String amount, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round(amount, digits);
  }

  public static BigDecimal round(BigDecimal amount) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round(amount);
  }

  public static BigDecimal round(String amount) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round(amount);
  }

  /**
   * Same overload rule as round: truncate(null, 2) is ambiguous between the BigDecimal and String
   * forms, while a String such as "1.239" selects the String form and still returns a BigDecimal.
   */
  public static BigDecimal truncate(BigDecimal amount, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.truncate(amount, digits);
  }

  public static BigDecimal truncate(String amount, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.truncate(amount, digits);
  }

  public static BigDecimal truncate(BigDecimal amount) {
      return com.ralvafen.foundation.common.lang.NumberUtils.truncate(amount);
  }

  public static BigDecimal truncate(String amount) {
      return com.ralvafen.foundation.common.lang.NumberUtils.truncate(amount);
  }

  public static double truncate(double amount) {
      return com.ralvafen.foundation.common.lang.NumberUtils.truncate(amount);
  }

  public static double truncate(double amount, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.truncate(amount, digits);
  }

  public static boolean isZero(double value, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.isZero(value, digits);
  }

  /**
   * With mixed argument types Java picks the narrowest form every value widens to: minimum(1, 2,
   * 3L) uses this long form, minimum(1, 2, 3.0f) the float form and minimum(1, 2, 3.0) the double
   * form.
   */
  public static long minimum(long a, long b, long c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(a, b, c);
  }

  public static int minimum(int a, int b, int c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(a, b, c);
  }

  public static double minimum(double a, double b, double c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(a, b, c);
  }

  public static float minimum(float a, float b, float c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(a, b, c);
  }

  public static long maximum(long a, long b, long c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(a, b, c);
  }

  public static int maximum(int a, int b, int c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(a, b, c);
  }

  public static double maximum(double a, double b, double c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(a, b, c);
  }

  public static float maximum(float a, float b, float c) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(a, b, c);
  }

  /**
   * Array forms do not widen: an int[] matches only this overload, and a short[] or byte[] matches
   * none of them.
   */
  public static int minimum(int[] intArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(intArray);
  }

  public static long minimum(long[] longArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(longArray);
  }

  public static double minimum(double[] doubleArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(doubleArray);
  }

  public static float minimum(float[] floatArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.minimum(floatArray);
  }

  public static int maximum(int[] intArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(intArray);
  }

  public static long maximum(long[] longArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(longArray);
  }

  public static double maximum(double[] doubleArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(doubleArray);
  }

  public static float maximum(float[] floatArray) {
      return com.ralvafen.foundation.common.lang.NumberUtils.maximum(floatArray);
  }

  public static double toDouble(String inStr) {
      return com.ralvafen.foundation.common.lang.NumberUtils.toDouble(inStr);
  }

  public static float toFloat(String inStr) {
      return com.ralvafen.foundation.common.lang.NumberUtils.toFloat(inStr);
  }

  public static int toInteger(String inStr) {
      return com.ralvafen.foundation.common.lang.NumberUtils.toInteger(inStr);
  }

  public static long toLong(String inStr) {
      return com.ralvafen.foundation.common.lang.NumberUtils.toLong(inStr);
  }

  /**
   * digits is passed through unchanged; round5 has a double and a BigDecimal form, each returning
   * its own argument type.
   */
  public static double round5(double value, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round5(value, digits);
  }

  public static BigDecimal round5(BigDecimal value, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.round5(value, digits);
  }

  public static double roundUp(double value, int digits) {
      return com.ralvafen.foundation.common.lang.NumberUtils.roundUp(value, digits);
  }

  public static double roundMultiple(double value, int digits, double metavalue){
      return com.ralvafen.foundation.common.lang.NumberUtils.roundMultiple(value, digits, metavalue);
  }

  /**
   * Takes a boxed Long; a primitive long argument is autoboxed before the call.
   */
  public static BigDecimal toBigDecimal(Long value){
      return com.ralvafen.foundation.common.lang.NumberUtils.toBigDecimal(value);
  }

  
}
