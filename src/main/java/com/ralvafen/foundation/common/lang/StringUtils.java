/*
 * Null-tolerant string checks, conversions and escapers, many of them calling Apache Commons Lang.
 * Its own code splits on a literal separator, escapes HTML and LIKE wildcards, builds JavaScript
 * literals, and runs two input filters. checkXss and checkSqlInject share the private decode step,
 * which URL-decodes text holding '%' before the pattern tables are matched, so encoded input is
 * tested in its plain form. The compiled Pattern fields are immutable and shared by all callers.
 */
package com.ralvafen.foundation.common.lang;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * String helpers of the foundation. All methods are static and accept null.
 */
public class StringUtils {

    /** Case styles for convertCharacterStyle: anything else keeps the text as it is. */
    public static final String STYLE_UPPER = "UPPER";

    public static final String STYLE_LOWER = "LOWER";

    /**
     * Script patterns rejected by checkXss, matched on the decoded text with backslashes removed.
     */
    private static final Pattern[] XSS_PATTERNS = new Pattern[] {
            Pattern.compile("<\\s*/?\\s*(script|iframe|frame|object|embed|applet|meta|link|style|base|form)\\b", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(java|vb)script\\s*:", Pattern.CASE_INSENSITIVE),
            Pattern.compile("expression\\s*\\(", Pattern.CASE_INSENSITIVE),
            Pattern.compile("[\\s\"'/;]on(load|unload|error|abort|click|dblclick|mouse[a-z]*|key[a-z]*|focus|blur|change|submit|reset|select|resize|scroll)\\s*=", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\b(eval|alert|prompt|confirm)\\s*\\(", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\bdocument\\s*\\.\\s*(cookie|write|location)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\bwindow\\s*\\[", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\"\\s*style\\s*=", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\\\x[0-9a-f]{2}", Pattern.CASE_INSENSITIVE) };

    /**
     * Any one match rejects the value: a quote then or/and and a comparison, a semicolon before a
     * data-changing keyword, union select, or a quote before a comment.
     */
    private static final Pattern[] SQL_INJECT_PATTERNS = new Pattern[] {
            Pattern.compile("'\\s*(or|and)\\s+'?[\\w]*'?\\s*(=|like)", Pattern.CASE_INSENSITIVE),
            Pattern.compile(";\\s*(drop|delete|truncate|update|insert|alter|create|exec|execute)\\s", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\bunion\\s+(all\\s+)?select\\b", Pattern.CASE_INSENSITIVE),
            Pattern.compile("'\\s*;?\\s*--") };

    /**
     * Optional sign and digits with no range limit, so "99999999999" passes though it does not fit
     * an int.
     */
    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");

    /**
     * Accepts "1.", ".5" and "-3.25"; an exponent such as "1e5" does not match.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

    private StringUtils() {
    }

    public static boolean isNull(String str) {
        return str == null;
    }

    /** null or "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null, "" or only blanks */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String emptyToNull(String str) {
        return isNullOrEmpty(str) ? null : str;
    }

    /** true for "true", "y", "yes", "on" and "1", ignoring case and blanks. */
    public static boolean toBoolean(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim();
        // "1" is compared exactly; "Yes" and " on " are true, "2" is false.
        return "true".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s)
                || "on".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static boolean isDigits(String str) {
        // Commons Lang: digits only, so a sign, a blank, null or "" gives false.
        return org.apache.commons.lang.math.NumberUtils.isDigits(str);
    }

    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str.trim()).matches();
    }

    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str.trim()).matches();
    }

    public static String replace(String text, String repl, String with) {
        return org.apache.commons.lang.StringUtils.replace(text, repl, with);
    }

    /**
     * Splits on the whole separator text (not a pattern); empty pieces are kept.
     */
    public static String[] split(String str, String splitor) {
        // E.g. "a,,b," on "," gives ["a", "", "b", ""]; the separator is literal text, so "."
        // splits on dots. A null or empty separator returns the whole string as one piece.
        if (str == null) {
            return null;
        }
        if (isEmpty(splitor)) {
            return new String[] { str };
        }
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int idx;
        while ((idx = str.indexOf(splitor, start)) >= 0) {
            parts.add(str.substring(start, idx));
            // Moving past the whole separator keeps matches from overlapping: "aaa" on "aa" gives
            // ["", "a"].
            start = idx + splitor.length();
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    public static boolean contains(String str, char chr) {
        return str != null && str.indexOf(chr) >= 0;
    }

    public static boolean contains(String str, String subStr) {
        return str != null && subStr != null && str.indexOf(subStr) >= 0;
    }

    public static String capitalize(String str) {
        return org.apache.commons.lang.StringUtils.capitalize(str);
    }

    public static String uncapitalize(String str) {
        return org.apache.commons.lang.StringUtils.uncapitalize(str);
    }

    /**
     * Upper or lower case by style (UPPER/U/1, LOWER/L/2); any other style keeps the text.
     */
    public static String convertCharacterStyle(String str, String style) {
        if (str == null || style == null) {
            return str;
        }
        String s = style.trim();
        // "1" and "2" match exactly and the letters ignore case; the case change uses the default
        // locale.
        if (STYLE_UPPER.equalsIgnoreCase(s) || "U".equalsIgnoreCase(s) || "1".equals(s)) {
            return str.toUpperCase();
        }
        if (STYLE_LOWER.equalsIgnoreCase(s) || "L".equalsIgnoreCase(s) || "2".equals(s)) {
            return str.toLowerCase();
        }
        return str;
    }

    public static String escapeSql(String str) {
        // Commons Lang doubles each single quote.
        return StringEscapeUtils.escapeSql(str);
    }

    /** Escapes the LIKE wildcards with a backslash (used with ESCAPE '\'). */
    public static String escapeSqlWildCard(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(str.length() + 8);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // The backslash is escaped as well, so it stays literal with ESCAPE '\': "a_b%" gives
            // "a\_b\%".
            if (c == '\\' || c == '%' || c == '_') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String escapeHtml(String str) {
        return StringEscapeUtils.escapeHtml(str);
    }

    public static String unescapeHtml(String str) {
        return StringEscapeUtils.unescapeHtml(str);
    }

    /** Escapes only the HTML markup characters, leaving other characters as they are. */
    public static String escapeSpecificHtml(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // "<a href='x'>" gives "&lt;a href=&#39;x&#39;&gt;"; an existing entity is escaped
            // again, so "&amp;" becomes "&amp;amp;".
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String escapeSpecificHtml(Object obj) {
        return obj == null ? null : escapeSpecificHtml(obj.toString());
    }

    public static String escapeXml(String str) {
        return StringEscapeUtils.escapeXml(str);
    }

    public static String unescapeXml(String str) {
        return StringEscapeUtils.unescapeXml(str);
    }

    public static String escapeJava(String str) {
        return StringEscapeUtils.escapeJava(str);
    }

    public static String unescapeJava(String str) {
        return StringEscapeUtils.unescapeJava(str);
    }

    public static String escapeJavaScript(String str) {
        return StringEscapeUtils.escapeJavaScript(str);
    }

    public static String unescapeJavaScript(String str) {
        return StringEscapeUtils.unescapeJavaScript(str);
    }

    /** Turns the text into a JavaScript identifier: every other character becomes '_'. */
    public static String escapeJavaScriptVariable(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // The first character must be able to start an identifier, e.g. "1st-name" gives
            // "_st_name"; the length never changes.
            boolean ok = (i == 0) ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c);
            sb.append(ok ? c : '_');
        }
        return sb.toString();
    }

    /** Builds a JavaScript array literal of string arrays: [['a','b'],['c']]. */
    public static String generateJSArray(String[][] sValue) {
        if (sValue == null) {
            return "[]";
        }
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < sValue.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('[');
            // A null row gives "[]"; escapeJavaScript keeps quotes inside the single quotes, and a
            // null element becomes '', e.g. {{"a", null}, null} gives "[['a',''],[]]".
            for (int j = 0; sValue[i] != null && j < sValue[i].length; j++) {
                if (j > 0) {
                    sb.append(',');
                }
                sb.append('\'').append(nullToEmpty(escapeJavaScript(sValue[i][j]))).append('\'');
            }
            sb.append(']');
        }
        return sb.append(']').toString();
    }

    /** Display length: a character outside ASCII counts two. */
    public static int getStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts per char: "abc" gives 3, "aé" gives 3, and a surrogate pair counts 4.
            len += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }

    /** Trims a SQL clause and folds each run of white space into one blank. */
    public static String formatClause(String clause) {
        if (clause == null) {
            return null;
        }
        // "select  *\n from t" becomes "select * from t"; runs inside quoted literals are folded
        // too.
        return clause.trim().replaceAll("\\s+", " ");
    }

    /** true when every character is ASCII or can be written in Shift_JIS. */
    public static boolean isJISOrASCIICode(String str) {
        if (str == null) {
            return true;
        }
        // A new encoder per call; ASCII characters skip the encoder check entirely.
        CharsetEncoder jis = Charset.forName("Shift_JIS").newEncoder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 0x80 && !jis.canEncode(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * true when the value (URL-decoded where it is encoded) holds no script: tags, script URLs,
     * event handlers, CSS expressions or escaped script text.
     */
    public static boolean checkXss(String value) {
        if (isNullOrEmpty(value)) {
            return true;
        }
        String text = decode(value);
        String bare = text.replace("\\", "");
        for (int i = 0; i < XSS_PATTERNS.length; i++) {
            // Every pattern is tried on the decoded text, and all but the last also on the text
            // without backslashes, so "java\script:" is caught; the last pattern looks for \x
            // escapes and needs its backslash.
            if (XSS_PATTERNS[i].matcher(text).find()
                    || (i < XSS_PATTERNS.length - 1 && XSS_PATTERNS[i].matcher(bare).find())) {
                return false;
            }
        }
        return true;
    }

    /** true when the value holds no SQL injection (quote tricks, stacked statements, unions). */
    public static boolean checkSqlInject(String value) {
        if (isNullOrEmpty(value)) {
            return true;
        }
        String text = decode(value);
        for (int i = 0; i < SQL_INJECT_PATTERNS.length; i++) {
            // find matches anywhere in the text, not the whole value.
            if (SQL_INJECT_PATTERNS[i].matcher(text).find()) {
                return false;
            }
        }
        return true;
    }

    private static String decode(String value) {
        // Text without '%' is returned as it is, so '+' becomes a blank only when some '%' is also
        // present.
        if (value.indexOf('%') < 0) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException e) {
            return value;
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
