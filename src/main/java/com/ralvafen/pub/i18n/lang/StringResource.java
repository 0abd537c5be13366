/*
 * Static access to localized message strings, forwarded to the foundation StringResource: reading
 * a message by id with a language id or request, substituting parameters from a map, inserting
 * messages and refreshing. getKey builds the key that StringResourceMaintains uses when it puts an
 * updated message into the string-resource cache, so both sides share one key scheme.
 */
package com.ralvafen.pub.i18n.lang;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class StringResource {

    private StringResource() {
    }

    public static String getKey(String strId, String langId) {
    	return com.ralvafen.foundation.module.util.i18n.StringResource.getKey(strId, langId);
    }

    public static void refresh() {
    	com.ralvafen.foundation.module.util.i18n.StringResource.refresh();
    }

    public static String getStringData(String strId, String langId) {
    	return com.ralvafen.foundation.module.util.i18n.StringResource.getStringData(strId, langId);
    }

    public static String getStringData(String strId, HttpServletRequest request) {
        return com.ralvafen.foundation.module.util.i18n.StringResource.getStringData(strId, request);
    }

    /**
     * The map supplies parameter values; substitution happens in the foundation, as
     * replaceStringParameter does for an already loaded string.
     */
    public static String getStringData(String strId, HttpServletRequest request,
            Map pParaList) {
        return com.ralvafen.foundation.module.util.i18n.StringResource.getStringData(strId, request, pParaList);
    }

    public static String getStringData(String strId, String langId, Map pParaList) {
        return com.ralvafen.foundation.module.util.i18n.StringResource.getStringData(strId, langId, pParaList);
    }

    public static String replaceStringParameter(String pStringData,
            Map pParaList) {
        return com.ralvafen.foundation.module.util.i18n.StringResource.replaceStringParameter(pStringData, pParaList);

    }

    public static void insertMsg(String strID, String langID, String strData) throws Exception {
        com.ralvafen.foundation.module.util.i18n.StringResource.insertMsg(strID, langID, strData);
    }

    /**
     * Omits the language id, leaving that choice to the foundation insertMsg; any exception from
     * the insert propagates unchanged.
     */
    public static void insertMsg(String strID, String strData) throws Exception {
        com.ralvafen.foundation.module.util.i18n.StringResource.insertMsg(strID, strData);
    }   

}
