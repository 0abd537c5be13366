/*
 * Checks static helpers of the web tier and readers of configuration, mostly against a mock GET
 * request for /app/a.do with context path /app. The request token is OneWayHash.MD5 of the session
 * id and is written into links. Context prefixes and URL parameters are added or removed, and
 * comma lists become sets of ignored URIs with wildcards. Hash output, monitor switches, listener
 * entries, database error text and byte order marks each get a case of their own.
 */
package com.ralvafen.foundation.module.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.module.configframework.support.jsp.ListerInfo;
import com.ralvafen.foundation.module.profile.MonitorConfig;
import com.ralvafen.foundation.module.util.io.UnicodeInputStream;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Request token and URL rules of the web tier, and the rules that read configuration.
 */
public class WebAndConfigRulesTest {

    /**
     * Sets /app as the context path, which the prefix cases expect to be added or recognised.
     */
    private MockHttpServletRequest request() {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/app/a.do");
        req.setContextPath("/app");
        return req;
    }

    @Test
    public void requestTokenIsTheSessionHashAndReplacesAnOldOne() {
        MockHttpServletRequest req = request();
        String token = OneWayHash.MD5(req.getSession().getId());
        assertEquals(token, WebUtil.getRequestToken(req));
        // The old token parameter is removed, and the current token is appended after the
        // remaining parameter, ahead of the #top fragment.
        assertEquals("/app/a.do?x=1&syskey_request_token=" + token + "#top",
                WebUtil.addRequestToken("/app/a.do?syskey_request_token=old&x=1#top", req));
        // A URL with no query gets the token as the start of a new one, after ?.
        assertEquals("/app/b.do?syskey_request_token=" + token, WebUtil.addRequestToken("/app/b.do", req));
        // A javascript: URL comes back unchanged.
        assertEquals("javascript:void(0)", WebUtil.addRequestToken("javascript:void(0)", req));
    }

    @Test
    public void contextPrefixes() {
        MockHttpServletRequest req = request();
        // An absolute path gains the context path once. A path already under /app and a relative
        // path are left as they are.
        assertEquals("/app/css/a.css", WebUtil.addPrefixToURI("/css/a.css", req));
        assertEquals("/app/css/a.css", WebUtil.addPrefixToURI("/app/css/a.css", req));
        assertEquals("css/a.css", WebUtil.addPrefixToURI("css/a.css", req));
        assertEquals("/app/x.do", WebUtil.addPrefixToContextRelativeURI("x.do", req));
        // delPreSlash reduces the doubled leading slash to one.
        assertEquals("/app/x.do", WebUtil.delPreSlash("//app/x.do"));
    }

    @Test
    public void ignoredUriSets() {
        Set<String> uris = WebUtil.convertToSet(" login.do, ,public/* ", ",");
        assertEquals(2, uris.size());
        assertTrue(WebUtil.contains(uris, "login.do"));
        assertTrue(WebUtil.contains(uris, "public/img.gif"));
        assertFalse(WebUtil.contains(uris, "admin.do"));
    }

    @Test
    public void urlParameters() {
        assertEquals("/a.do?b=2", WebUtil.removeURLParameter("/a.do?_jsid=k&b=2", "_jsid"));
        // Removing the only parameter drops the ? as well.
        assertEquals("/a.do", WebUtil.removeURLParameter("/a.do?_jsid=k", "_jsid"));
        // Values are percent-encoded: a space becomes %20, & becomes %26, and U+4E2D becomes its
        // three UTF-8 bytes.
        assertEquals("/a.do?q=a%20b%26c", WebUtil.addURLParameter("/a.do", "q", "a b&c"));
        assertEquals("/a%20b.do?x=%E4%B8%AD", WebUtil.encodeURL("/a b.do?x=\u4e2d"));
    }

    @Test
    public void passwordHashIsStableHex() {
        // Fixed lowercase hex values, 40 digits from encrypt and 32 from MD5, so any change in
        // algorithm or output encoding fails here.
        assertEquals("d033e22ae348aeb5660fc2140aec35850c4da997", OneWayHash.encrypt("admin"));
        assertEquals("21232f297a57a5a743894a0e4a801fc3", OneWayHash.MD5("admin"));
    }

    @Test
    public void monitorSettingsTakeTheLongestPrefix() {
        Properties p = new Properties();
        // Both keys match com.ralvafen.foundation.app.YAction, and the longer key wins, so YAction
        // is off. XAction matches only run.com.ralvafen and is on. A class with no match, or a
        // prefix with no keys, gives false.
        p.setProperty("run.com.ralvafen", "true");
        p.setProperty("run.com.ralvafen.foundation.app", "false");
        assertTrue(MonitorConfig.isMonitorEnable(p, "com.ralvafen.pub.XAction", "run."));
        assertFalse(MonitorConfig.isMonitorEnable(p, "com.ralvafen.foundation.app.YAction", "run."));
        assertFalse(MonitorConfig.isMonitorEnable(p, "org.Other", "run."));
        assertFalse(MonitorConfig.isMonitorEnable(p, "com.ralvafen.pub.XAction", "detail."));
    }

    @Test
    public void listenerEntries() {
        // A null enabled value counts as enabled. "FALSE" is read without regard to case, and the
        // class name is trimmed.
        assertTrue(new ListerInfo("a.B", null).isEnabled());
        assertFalse(new ListerInfo(" a.B ", "FALSE").isEnabled());
        assertEquals("a.B", new ListerInfo(" a.B ", "true").getClassName());
    }

    @Test
    public void databaseErrorsKeepTheirCode() {
        // The message carries errcode and errpara as name=value text. The errcode becomes the
        // error code, and errpara's pairs become message parameters.
        GenericException e = ExceptionFactory.parse(new SQLException("ORA-20100: errcode=20020010001 errpara= a=1 \n", "72000", 20100));
        assertEquals(20020010001L, e.getErrorCode());
        assertEquals("1", e.getMessageParameter().get("a"));
        // An errmsg field followed by an empty errpara still leaves the code readable.
        e = ExceptionFactory.parse(new SQLException("ORA-20100: errcode=20020010002 errmsg=bad errpara=", "72000", 20100));
        assertEquals(20020010002L, e.getErrorCode());
    }

    @Test
    public void byteOrderMarkIsSkipped() throws Exception {
        // The three leading bytes are the UTF-8 byte order mark. With them skipped only sql
        // remains, and input without a mark passes through whole.
        byte[] withBom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 's', 'q', 'l' };
        assertEquals("sql", IOUtils.toString(new UnicodeInputStream(new ByteArrayInputStream(withBom), true), "UTF-8"));
        assertEquals("ab", IOUtils.toString(new UnicodeInputStream(new ByteArrayInputStream(new byte[] { 'a', 'b' }), true), "UTF-8"));
    }
}
