package com.ralvafen.pub.query.disp.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Conversions used by the query display: SQL literal quoting, number to text and text to number.
 */
public class Tools {

  /**
   * Doubles each single quote so the value can stand inside an Oracle string literal.
   */
  public static String filterOracleSqlString(String value) {
    if (value == null) {
      return "";
    }
    return value.replaceAll("'", "''");
  }

  /**
   * Plain decimal text without exponent or trailing zeros: 12.50 becomes "12.5", 10.0 becomes "10".
   */
  public static String doubleToStr(double value) {
    // String.valueOf keeps the shortest decimal form, so 0.1 gives "0.1" rather than its full
    // binary expansion.
    BigDecimal d = new BigDecimal(String.valueOf(value)).stripTrailingZeros();
    // stripTrailingZeros turns 100.0 into 1E+2 with scale -2; scale 0 restores "100".
    if (d.scale() < 0) {
      d = d.setScale(0);
    }
    return d.toPlainString();
  }

  /**
   * Currency text with grouping and two decimals, e.g. 1234.5 becomes "1,234.50".
   */
  public static String toDecimalCurrency(double value) {
    // Rounds half-even with default-locale separators: 0.125 gives "0.12".
    return new DecimalFormat("#,##0.00").format(value);
  }

  public static int toInteger(String value) {
    // Surrounding blanks are trimmed; null throws NullPointerException and bad text
    // NumberFormatException.
    return Integer.parseInt(value.trim());
  }

  public static long toLong(String value) {
    return Long.parseLong(value.trim());
  }
}
