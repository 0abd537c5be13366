package com.ralvafen.foundation.module.web.util;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.util.url.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * URL, request token and cookie helpers of the web tier. The request token of a session is the
 * MD5 of its session id; it travels as parameter syskey_request_token.
 */
public class WebUtil {

    private WebUtil() {
    }

    public static String getContextPath(HttpServletRequest request) {
        return request.getContextPath();
    }

    /** Where css, js and images are served from: the context root. */
    public static String getResourcePath(HttpServletRequest request) {
        return request.getContextPath();
    }

    /**
     * The uri with its run of leading slashes collapsed to one ("//app/x.do" gives "/app/x.do"),
     * as UrlUtils.delPreSlash does: the filters then strip the context path and compare the rest
     * with their "/x.do" lists, also under the root context.
     */
    public static String delPreSlash(String uri) {
        return uri == null ? null : UrlUtils.delPreSlash(uri);
    }

    /** The pieces of the text split by sep, trimmed, without empty ones. */
    public static Set<String> convertToSet(String str, String sep) {
        Set<String> set = new HashSet<String>();
        if (str == null) {
            return set;
        }
        // Pattern.quote makes sep a literal, so "." or "|" split as plain characters. Example: "
        // a, ,b ," with "," gives {"a", "b"}.
        String[] parts = str.split(java.util.regex.Pattern.quote(sep));
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                set.add(parts[i].trim());
            }
        }
        return set;
    }

    /** true when uri is in the set, or starts with an entry that ends in '*'. */
    public static boolean contains(Set<String> uris, String uri) {
        if (uris == null || uri == null) {
            return false;
        }
        for (Iterator<String> it = uris.iterator(); it.hasNext();) {
            String p = it.next();
            if (p.equals(uri) || (p.endsWith("*") && uri.startsWith(p.substring(0, p.length() - 1)))) {
                return true;
            }
        }
        return false;
    }

    public static String getRequestTokenParam() {
        return WebConstant.SYS_KEY_REQUEST_TOKEN;
    }

    /** "syskey_request_token=<token>" for the request's session. */
    public static String getRequestTokenParam(HttpServletRequest request) {
        return getRequestTokenParam() + "=" + getRequestToken(request);
    }

    public static String getRequestToken(HttpServletRequest request) {
        // getSession(true) creates a session when none exists, so a token is always returned. A
        // new session gives a new token.
        return OneWayHash.MD5(request.getSession(true).getId());
    }

    /** Adds (or replaces) the request token parameter; script and anchor links stay as they are. */
    public static String addRequestToken(String url, HttpServletRequest request) {
        if (url == null || url.startsWith("javascript:") || url.startsWith("#")) {
            return url;
        }
        // The old token is removed first, so exactly one is left:
        // "a.do?syskey_request_token=old&x=1" gives "a.do?x=1&syskey_request_token=<token>".
        return addURLParameter(removeURLParameter(url, getRequestTokenParam()), getRequestTokenParam(),
                getRequestToken(request));
    }

    /**
     * Puts the context path before a uri that starts with '/' and does not hold it yet; absolute
     * and page-relative uris stay as they are.
     */
    public static String addPrefixToURI(String uri, HttpServletRequest request) {
        if (uri == null || !uri.startsWith("/")) {
            return uri;
        }
        String ctx = request.getContextPath();
        if (ctx.length() > 0 && (uri.equals(ctx) || uri.startsWith(ctx + "/"))) {
            return uri;
        }
        return ctx + uri;
    }

    /** The uri is read as relative to the context root: the context path is always put before it. */
    public static String addPrefixToContextRelativeURI(String uri, HttpServletRequest request) {
        // Unlike addPrefixToURI, a uri that already holds the context gets it twice: "/app/x.do"
        // under "/app" gives "/app/app/x.do". "x.do" gives "/app/x.do".
        if (uri == null || uri.indexOf("://") > 0 || uri.startsWith("javascript:")) {
            return uri;
        }
        return request.getContextPath() + (uri.startsWith("/") ? uri : "/" + uri);
    }

    /** The module the user works in: parameter current_module_id, else the one kept in the session. */
    public static String getCurrentModuleId(HttpServletRequest request) {
        String moduleId = request.getParameter(WebConstant.CURRENT_MODULE_ID);
        // A blank parameter falls through to the value kept in the session.
        if (moduleId != null && moduleId.trim().length() > 0) {
            return moduleId;
        }
        return request.getSession(true) == null ? null
                : (String) request.getSession().getAttribute(WebConstant.CURRENT_MODULE_ID);
    }

    /** A request attribute, else the request parameter of that name. */
    public static String retrieveValue(String key, HttpServletRequest request) {
        // An attribute wins over a parameter of the same name. A non-String attribute is returned
        // as its toString().
        Object value = request.getAttribute(key);
        if (value != null) {
            return value.toString();
        }
        return request.getParameter(key);
    }

    public static String removeURLParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        // The '#' is searched only after the '?', so the fragment is kept at the end. Example:
        // "a.do?t=1&x=2#top" without "t" gives "a.do?x=2#top".
        int hash = url.indexOf('#', q);
        String anchor = hash < 0 ? "" : url.substring(hash);
        String query = hash < 0 ? url.substring(q + 1) : url.substring(q + 1, hash);
        StringBuffer kept = new StringBuffer();
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            // Empty pairs from "&&" are dropped. A bare "t" is removed, but "tx=1" is kept when
            // removing "t".
            if (pairs[i].length() == 0 || pairs[i].equals(name) || pairs[i].startsWith(name + "=")) {
                continue;
            }
            kept.append(kept.length() == 0 ? "" : "&").append(pairs[i]);
        }
        // When no pair remains the '?' goes too: "a.do?t=1" gives "a.do".
        return url.substring(0, q) + (kept.length() == 0 ? "" : "?" + kept) + anchor;
    }

    public static String addURLParameter(String url, String name, String value) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        String anchor = hash < 0 ? "" : url.substring(hash);
        String base = hash < 0 ? url : url.substring(0, hash);
        // No '?' adds "?", a trailing '?' or '&' adds nothing, and anything else adds '&'. Only
        // the value is encoded, not the name. "a.do#top" gives "a.do?n=v#top".
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + name + "=" + encodeURLComponent(value) + anchor;
    }

    /**
     * Percent-encodes (UTF-8) the characters that may not stand in a URL: blanks, quotes, angle
     * brackets and characters outside ASCII; the URL's own delimiters stay.
     */
    public static String encodeURL(String url) {
        if (url == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(url.length() + 16);
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // '%' is printable ASCII and is kept, so escapes already in the url are not encoded a
            // second time.
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append(c);
            } else {
                sb.append(encodeURLComponent(String.valueOf(c)));
            }
        }
        return sb.toString();
    }

    /** Like JavaScript encodeURIComponent: UTF-8, blanks as %20. */
    public static String encodeURLComponent(String value) {
        if (value == null) {
            return "";
        }
        try {
            // A literal '+' has already become "%2B", so only the blanks turn into "%20": "a b+c"
            // gives "a%20b%2Bc".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getCookieValue(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        // getCookies returns null when the request has no cookies. The first cookie with the name
        // wins.
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            if (cookies[i].getName().equals(name)) {
                return cookies[i].getValue();
            }
        }
        return null;
    }

    /** Expires every cookie the request brought. */
    public static void clearCookies(HttpServletRequest request, HttpServletResponse response) {
        Cookie[] cookies = request.getCookies();
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            // A browser replaces a cookie only when name, path and domain match. This expires
            // cookies stored under the context path, or "/" for the root context.
            Cookie c = new Cookie(cookies[i].getName(), "");
            c.setMaxAge(0);
            String ctx = request.getContextPath();
            c.setPath(ctx.length() == 0 ? "/" : ctx);
            response.addCookie(c);
        }
    }
}
