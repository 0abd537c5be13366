/*
 * Pub-level error type over the foundation GenericException that keeps its four constructors and
 * adds a lookup of the error description in the language of an HTTP request.
 */
package com.ralvafen.pub.framework;

import com.ralvafen.pub.i18n.lang.MultiLangUtils;

import javax.servlet.http.HttpServletRequest;

public class GenericException extends
        com.ralvafen.foundation.module.GenericException {

    public GenericException(long pErrorCode) {
        super(pErrorCode);
    }

    public GenericException(long pErrorCode, Throwable pNestedException) {
        super(pErrorCode, pNestedException);
    }

    public GenericException(long pErrorCode, String pAddInfo) {
        super(pErrorCode, pAddInfo);
    }

    public GenericException(long pErrorCode, String pAddInfo,
            Throwable pNestedException) {
        super(pErrorCode, pAddInfo, pNestedException);
    }

    public String getErrorDescription(HttpServletRequest request) {
        // The language id is taken from the request, and the text comes from the inherited
        // getErrorDescription(String).
        String sLangId = MultiLangUtils.getLanguageId(request);
        return getErrorDescription(sLangId);
    }

}
