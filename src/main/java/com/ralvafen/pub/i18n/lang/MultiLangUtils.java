/*
 * Static language helpers forwarded to the foundation MultiLangUtils: resolving a Locale, default
 * or for a language id, and reading the language id from a request.
 */
package com.ralvafen.pub.i18n.lang;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class MultiLangUtils {

    private MultiLangUtils() {
    }

    public static Locale getLangLocale() {
        return com.ralvafen.foundation.module.util.i18n.MultiLangUtils.getLangLocale();
    }

    public static Locale getLangLocale(String langId) {
    	return com.ralvafen.foundation.module.util.i18n.MultiLangUtils.getLangLocale(langId);
    }

    public static String getLanguageId(HttpServletRequest request) {
        return com.ralvafen.foundation.module.util.i18n.MultiLangUtils.getLanguageId(request);
    }

}
