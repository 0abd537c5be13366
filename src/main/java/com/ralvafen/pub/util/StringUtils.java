/*
 * Static string helpers that forward to the same-named methods of the foundation StringUtils and
 * return their results unchanged. Only split adds handling of its own: it converts any exception
 * from the foundation call into a RuntimeException, while every other method lets exceptions
 * propagate as thrown. The escape and unescape methods come in pairs for HTML, XML, Java and
 * JavaScript; SQL has only an escape form.
 */
package com.ralvafen.pub.util;

public class StringUtils {
    /**
     * prevent instantiation
     */
    private StringUtils() {
        
    }

    /**
     * The boolean is passed back exactly as the foundation check returns it; value itself is not
     * escaped or changed here.
     */
    public static boolean checkXss(String value) {
        return com.ralvafen.foundation.common.lang.StringUtils.checkXss(value);
    }

    public static String replace(String text, String repl, String with) {
        return com.ralvafen.foundation.common.lang.StringUtils.replace(text, repl, with);
    }

    public static boolean isDigits(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.isDigits(str);
    }

    public static boolean isInteger(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.isInteger(str);
    }

    public static boolean isNumber(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.isNumber(str);
    }

    public static boolean isNull(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.isNull(str);
    }

    public static boolean isEmpty(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.isNullOrEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.nullToEmpty(str);
    }

    public static String emptyToNull(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.emptyToNull(str);
    }

    public static String escapeHtml(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.escapeHtml(str);
    }

    public static String unescapeHtml(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.unescapeHtml(str);
    }

    public static String escapeXml(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.escapeXml(str);
    }

    public static String unescapeXml(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.unescapeXml(str);
    }
    
    public static String escapeSql(String str){
        return com.ralvafen.foundation.common.lang.StringUtils.escapeSql(str);
    }

    public static String escapeJava(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.escapeJava(str);
    }

    public static String unescapeJava(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.unescapeJava(str);
    }

    public static String escapeJavaScript(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.escapeJavaScript(str);
    }

    public static String unescapeJavaScript(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.unescapeJavaScript(str);
    }
    
    /**
     * @param str The string to be split.
     * @param splitor The separator.
     * @return Array of elements being split after separated.
     * 
     * @throws RuntimeException wrapping any exception thrown while splitting.
     */
    public static String[] split(String str, String splitor) {
        // Exception is caught, so runtime exceptions from the foundation split are wrapped too: a
        // caller catching, say, IllegalArgumentException will not see it directly and must inspect
        // getCause() of the RuntimeException.
        try {
            return com.ralvafen.foundation.common.lang.StringUtils.split(str, splitor);
        } catch(Exception e) {
            // The original exception is kept as the cause via RuntimeException(Throwable), so its
            // stack trace is still printed beneath the wrapper.
            throw new RuntimeException(e);
        }
    }
    

    /**
     * Takes rows of strings as a String[][]; nothing here checks for null rows or ragged lengths
     * before the call.
     */
    public static String generateJSArray(String[][] sValue) {
        return com.ralvafen.foundation.common.lang.StringUtils.generateJSArray(sValue);
    }

    /**
     * @see com.ralvafen.foundation.common.lang.StringUtils#toBoolean(String)
     */
    public static boolean toBoolean(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.toBoolean(str);
    }

    /**
     * @see com.ralvafen.foundation.common.lang.StringUtils#getStringLength(String)
     */
    public static int getStringLength(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.getStringLength(str);
    }

    /**
     * @see com.ralvafen.foundation.common.lang.StringUtils#contains(java.lang.String, char)
     */
    public static boolean contains(String str, char chr) {
        // Overload choice by argument type: contains(s, 'a') picks this char form, while
        // contains(s, "a") and contains(s, null) pick the String form, since a char parameter
        // cannot take null.
        return com.ralvafen.foundation.common.lang.StringUtils.contains(str, chr);
    }

    /**
     * @see com.ralvafen.foundation.common.lang.StringUtils#contains(java.lang.String, java.lang.String)
     */
    public static boolean contains(String str, String subStr) {
        return com.ralvafen.foundation.common.lang.StringUtils.contains(str, subStr);
    }
    
    /**
     * @see com.ralvafen.foundation.common.lang.StringUtils#capitalize(java.lang.String)
     */
    public static String capitalize(String str) {
        // Java strings are immutable, so str is never changed and the result must be taken from
        // the return value; the same holds for uncapitalize.
        return com.ralvafen.foundation.common.lang.StringUtils.capitalize(str);
    }

    /**
     * @see com.ralvafen.foundation.common.lang.StringUtils#uncapitalize(java.lang.String)
     */
    public static String uncapitalize(String str) {
        return com.ralvafen.foundation.common.lang.StringUtils.uncapitalize(str);
    }
    
    /**
     * 格式化SQL语句子句。
     * 
     * @param clause SQL语句子句
     * @return 格式化后的SQL语句子句
     */
    public static String formatClause(String clause){
        // Forwarded unchanged to the foundation formatClause; the clause text is not inspected
        // here.
        return com.ralvafen.foundation.common.lang.StringUtils.formatClause(clause);
    }    
}
