package com.ralvafen.foundation.module.util.format;

import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * Static helpers that format numbers either through a named symbol set or through the locale
 * formats held by LocalFormatUtils.
 */
public class NumberFormat {

    public NumberFormat() {
    }

    /**
     * A blank format falls back to the default number format; any other value is used as a key to
     * look up number format symbols.
     */
    public static String format(BigDecimal value, String format)
            throws Exception {
        if (StringUtils.isBlank(format)) {
            return LocalFormatUtils.getNumberFormat().format(value);
        } else {
            return formatNumber(value, format);
        }
    }

    public static String format(BigDecimal value, String orgId, String langId,
            String valueType) throws Exception {
        return LocalFormatUtils.getNumberFormat(orgId, langId, valueType)
                .format(value);
    }

    /**
     * Same as format(BigDecimal, String), but builds an integer format instead of a general number
     * format.
     */
    public static String formatInteger(BigDecimal value, String format)
            throws Exception {
        if (StringUtils.isBlank(format)) {
            return LocalFormatUtils.getIntegerFormat().format(value);
        } else {
            return formatInt(value, format);
        }
    }

    public static String formatInteger(BigDecimal value, String orgId,
            String langId, String valueType) throws Exception {
        return LocalFormatUtils.getIntegerFormat(orgId, langId, valueType)
                .format(value);
    }

    // -------------------------------------------------------------------------
    // some private method
    // -------------------------------------------------------------------------
    /**
     * Formats the value as an integer using the symbols of the given format.
     * 
     * @param value
     *            The value.
     * @param format
     *            the format key
     * @return the formatted string, or <code>null</code> if the value is
     *         <code>null</code>
     */
    private static String formatInt(BigDecimal value, String format) {
        String display = null;
        if (value != null) {
            String paramValue = LocalFormatUtils.getNumberFormatSymbols(format);
            com.ralvafen.foundation.app.sys.locale.format.util.NumberFormat f = com.ralvafen.foundation.app.sys.locale.format.util.NumberFormat
                    .getIntegerInstance(paramValue);
            // A null value skips formatting entirely, so null is returned rather than an
            // exception.
            display = f.format(value);
            // If the formatted number starts with a "." symbol, then we prepend
            // a "0" to it.
            if (display != null && display.startsWith(".")) {
                display = "0" + display;
            }
        }
        return display;
    }

    /**
     * Formats the value as a number using the symbols of the given format.
     * 
     * @param value
     *            The value.
     * @param format
     *            the format key
     * @return the formatted string, or <code>null</code> if the value is
     *         <code>null</code>
     */
    private static String formatNumber(BigDecimal value, String format) {
        String display = null;
        if (value != null) {
            String paramValue = LocalFormatUtils.getNumberFormatSymbols(format);
            com.ralvafen.foundation.app.sys.locale.format.util.NumberFormat f = com.ralvafen.foundation.app.sys.locale.format.util.NumberFormat
                    .getInstance(paramValue);
            // Only a leading "." is patched; a result like "-.5" is returned unchanged.
            display = f.format(value);
            // If the formatted number starts with a "." symbol, then we prepend
            // a "0" to it.
            if (display != null && display.startsWith(".")) {
                display = "0" + display;
            }
        }
        return display;
    }

    /**
     * Passes a null format, which counts as blank and selects the default number format.
     */
    public static String format(BigDecimal value) throws Exception {
        return format(value, null);
    }

    /**
     * 使用指定的机构和语言环境来格式化一个数字。
     * 
     * @param value
     *            要格式化的值。
     * @param orgId
     *            机构ID。
     * @param langId
     *            语言ID。
     * @return 格式化后的字符串。
     * 
     * @throws Exception
     */
    public static String formatByOrg(BigDecimal value, String orgId,
            String langId) throws Exception {
        return LocalFormatUtils.getNumberFormat(orgId, langId).format(value);
    }

    /**
     * 使用指定的机构来格式化一个数字。
     * 
     * @param value
     *            要格式化的值。
     * @param orgId
     *            机构ID。
     * @return 格式化后的字符串。
     * @throws Exception
     */
    public static String formatByOrg(BigDecimal value, String orgId)
            throws Exception {
        return LocalFormatUtils.getNumberFormat(orgId).format(value);
    }

    /**
     * Format the double input value using default number format for the current
     * locale
     * 
     * @param value
     *            the double number to be formatted
     * @return the default format string
     */
    public static String format(double value) throws Exception {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827..., and the shown digits depend on the format's
        // rounding.
        return format(new BigDecimal(value));
    }

    /**
     * Converts the long input value to its plain string representation.
     * 
     * @param value
     *            the long number to be formatted
     * @return the string value
     */
    public static String format(long value) throws Exception {
        // Ignores any locale, so no grouping separators are added: 1234567 gives "1234567".
        return String.valueOf(value);
    }

    /**
     * If the value is null, returns null, else returns the plain string
     * representation of the value.
     * 
     * @param value
     * @return the string value
     * @throws Exception
     */
    public static String format(Long value) throws Exception {
        if (value == null) {
            return null;
        } else {
            return value.toString();
        }
    }

    /**
     * Format the double input value to the specified format string
     * 
     * @param value
     *            the double number to be formatted
     * @param format
     *            the pattern string
     * @return the formatted string
     */
    public static String format(double value, String format) throws Exception {
        return format(new BigDecimal(value), format);
    }

    /**
     * @param value
     * @param orgId
     * @param langId
     * @param valueType
     * @return String
     * @throws Exception
     */
    public static String format(double value, String orgId, String langId,
            String valueType) throws Exception {
        // Here the double is boxed and formatted directly, without a BigDecimal conversion as in
        // format(double, String).
        return LocalFormatUtils.getNumberFormat(orgId, langId, valueType).format(
                Double.valueOf(value));
    }

    /**
     * Format the long input value to the specified format string
     * 
     * @param value
     *            the long number to be formatted
     * @param format
     *            the pattern string
     * @return the formatted string
     */
    public static String format(long value, String format) throws Exception {
        return format(new BigDecimal(value), format);
    }

    public static String format(long value, String orgId, String langId,
            String valueType) throws Exception {
        return LocalFormatUtils.getNumberFormat(orgId, langId, valueType).format(
                Long.valueOf(value));
    }

    /**
     * Multiplies the double input number by 100 and formats it with the
     * default number format
     * 
     * @param value
     *            the input number
     * @return the formatted string
     */
    public static String formatPercent(double value) throws Exception {
        // A ratio of 0.125 becomes 12.5 before formatting. The default number format is used, so
        // no percent sign is added here.
        BigDecimal d = new BigDecimal(value).multiply(new BigDecimal(100.0));
        return LocalFormatUtils.getNumberFormat().format(d);
    }

    /**
     * Format the percent value
     * 
     * @param value
     *            the input number
     * @return the formatted percent value
     */
    public static String formatPercent(BigDecimal value) {

        // Format the percent value
        BigDecimal d = value.multiply(new BigDecimal(100.0));

        // format to % string
        return LocalFormatUtils.getPercentFormat().format(d);
    }

    /**
     * Get the default number format for this module
     * 
     * @return the default number format
     */
    public static String getNumberDefaultFormat() {
        return LocalFormatUtils.getNumberFormat().getPattern();
    }

    /**
     * The misspelled name is part of the public method signature, so callers depend on it as
     * spelled.
     */
    public static String getIntergerDefaultFormat() {
        return LocalFormatUtils.getIntegerFormat().getPattern();
    }

    public static String getNumberFormat(String orgId, String langId,
            String valueType) {
        return LocalFormatUtils.getNumberFormat(orgId, langId, valueType)
                .getPattern();
    }
}
