package com.ralvafen.foundation.module.web;

import javax.servlet.http.HttpServletRequest;

/**
 * Tells requests sent by script (XMLHttpRequest) from page requests.
 */
public class AjaxRequestUtils {

    private AjaxRequestUtils() {
    }

    public static boolean isAjaxRequest(HttpServletRequest request) {
        // A missing header gives null, which equalsIgnoreCase treats as no match, so the result is
        // false.
        return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
    }
}
