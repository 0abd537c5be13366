/*
 * Checks the StringUtils rules for blank and null text, boolean flags, number checks, SQL
 * escaping, splitting, case style, the XSS and SQL injection checks, and HTML and JavaScript
 * escaping.
 */
package com.ralvafen.foundation.common.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The string rules the actions, DAOs and filters rely on.
 */
public class StringRulesTest {

    @Test
    public void emptinessChecksDifferOnBlanks() {
        // isNullOrEmpty counts whitespace-only text as empty, while isEmpty at 455 does not.
        assertTrue(StringUtils.isNullOrEmpty(" "));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isEmpty(null));
        // isNull is true only for null, not for "".
        assertFalse(StringUtils.isNull(""));
        // Blank text is turned into null as well as empty text.
        assertNull(StringUtils.emptyToNull("  "));
        assertEquals("", StringUtils.nullToEmpty(null));
    }

    @Test
    public void toBooleanReadsFlagValues() {
        // "Y", "true" after trimming and "1" count as true.
        assertTrue(StringUtils.toBoolean("Y"));
        assertTrue(StringUtils.toBoolean(" true "));
        assertTrue(StringUtils.toBoolean("1"));
        assertFalse(StringUtils.toBoolean("N"));
        assertFalse(StringUtils.toBoolean(null));
        // Any text that is not one of the true flags gives false rather than an error.
        assertFalse(StringUtils.toBoolean("maybe"));
    }

    @Test
    public void numberChecks() {
        // A leading minus and a decimal point are allowed, but letters are not.
        assertTrue(StringUtils.isNumber("-12.5"));
        assertFalse(StringUtils.isNumber("12a"));
        // isInteger allows a plus sign but rejects any decimal point, even in "7.0".
        assertTrue(StringUtils.isInteger("+7"));
        assertFalse(StringUtils.isInteger("7.0"));
    }

    @Test
    public void sqlEscapes() {
        // A single quote is doubled.
        assertEquals("O''Brien", StringUtils.escapeSql("O'Brien"));
        // In the result, '%', '_' and the backslash itself each get a backslash in front:
        // 50\%\_a\\.
        assertEquals("50\\%\\_a\\\\", StringUtils.escapeSqlWildCard("50%_a\\"));
    }

    @Test
    public void splitUsesTheWholeSeparatorAndKeepsEmptyPieces() {
        // The separator ".." is matched as a whole, not as two single dots.
        assertArrayEquals(new String[] { "1", "5" }, StringUtils.split("1..5", ".."));
        // Two commas next to each other yield an empty piece rather than being merged.
        assertArrayEquals(new String[] { "a", "", "b" }, StringUtils.split("a,,b", ","));
        assertNull(StringUtils.split(null, ","));
    }

    @Test
    public void userNameCaseStyle() {
        assertEquals("ADMIN", StringUtils.convertCharacterStyle("admin", "UPPER"));
        assertEquals("admin", StringUtils.convertCharacterStyle("Admin", "LOWER"));
        // A style other than UPPER or LOWER, or null at 498, leaves the text as it is.
        assertEquals("Admin", StringUtils.convertCharacterStyle("Admin", "011"));
        assertEquals("Admin", StringUtils.convertCharacterStyle("Admin", null));
    }

    @Test
    public void xssCheckRejectsEncodedScriptButNotPlainParameters() {
        // The check has to catch script in its percent-encoded form too, not only as plain tags.
        assertFalse(StringUtils.checkXss("quofrom=index%27%7C%5Bwindow%5B%27location%27%5D%3D%27%5Cx6a%5Cx61%27%5D"));
        assertFalse(StringUtils.checkXss("flag=true%22style%3Dfoo%3Aexpres%5Csion%28eval%28%2Fale%2F.source%29%29"));
        assertFalse(StringUtils.checkXss("<script>alert(1)</script>"));
        // An ordinary query string with a hex token must pass.
        assertTrue(StringUtils.checkXss("pageName=loginPage&onLeave=Y&syskey_request_token=17603fe9a3ef6ec2e1c8cf87638a7211"));
        // Lone angle brackets in ordinary text are not treated as a tag.
        assertTrue(StringUtils.checkXss("a < b and c > d"));
        // Null input passes the check.
        assertTrue(StringUtils.checkXss(null));
    }

    @Test
    public void sqlInjectionCheck() {
        // A quote followed by an always-true or condition is rejected.
        assertFalse(StringUtils.checkSqlInject("x' or '1'='1"));
        assertFalse(StringUtils.checkSqlInject("1 union select password from t_user"));
        // A quote alone, as in a name, passes.
        assertTrue(StringUtils.checkSqlInject("O'Brien"));
        // The words select and union may appear when they are not in the form "union select".
        assertTrue(StringUtils.checkSqlInject("select the union rep"));
    }

    @Test
    public void htmlAndScriptEscapes() {
        // Each of the five characters becomes its entity, and the single quote becomes &#39;.
        assertEquals("&lt;b&gt;&amp;&quot;&#39;", StringUtils.escapeSpecificHtml("<b>&\"'"));
        // A dot, which cannot appear in a JavaScript variable name, becomes an underscore.
        assertEquals("dropdown_a_b", StringUtils.escapeJavaScriptVariable("dropdown_a.b"));
        // The quote inside a value gets a backslash, and an empty row becomes [].
        assertEquals("[['a','b\\'c'],[]]", StringUtils.generateJSArray(new String[][] { { "a", "b'c" }, {} }));
        // Each ASCII letter counts 1 and the CJK character counts 2, so the total is 4.
        assertEquals(4, StringUtils.getStringLength("ab\u4e2d"));
    }
}
