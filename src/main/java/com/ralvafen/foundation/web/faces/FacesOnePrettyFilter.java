/*
 * Extends PrettyFilter so that a plain request to a configured integration URI removes the
 * "jsf_sequence" session attribute before normal PrettyFilter processing goes on. The URI list
 * comes from the filter's "integrationURL" init parameter; without it, no request clears anything.
 */
package com.ralvafen.foundation.web.faces;

import com.ocpsoft.pretty.PrettyFilter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

public class FacesOnePrettyFilter extends PrettyFilter {
    private static String JSF_SESSION_KEY = "jsf_sequence";
    /**
     * Static, so the last init call sets the list for every instance; it stays null when the
     * parameter is blank.
     */
    private static List integrationUris;

    public void init(FilterConfig filterConfig) throws ServletException {
        super.init(filterConfig);
        String entranceURL = filterConfig.getInitParameter("integrationURL");
        if (StringUtils.isNotBlank(entranceURL)) {
            // "/portal/entry;/sso,/login" becomes three entries. Entries are not trimmed and must
            // equal the context-relative URI exactly.
            String[] uris = entranceURL.split("[,;]");
            integrationUris = Arrays.asList(uris);
        }
    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpReq = (HttpServletRequest) request;
        // getSession() with no argument creates a session when none exists, so a first request
        // also gets one here.
        HttpSession currentSession = httpReq.getSession();
        if (currentSession != null) {
            if (isIntegrationPoint(httpReq)) {
                clearJSFFlag(currentSession);
            }
        }
        super.doFilter(request, response, chain);
    }

    private boolean isIntegrationPoint(HttpServletRequest httpReq) {
        if (integrationUris != null) {
            // Strips the context path. Example: URI "/app/portal/entry" with context path "/app"
            // gives "/portal/entry".
            String uri = httpReq.getRequestURI().substring(
                    httpReq.getContextPath().length());
            // A request carrying javax.faces.ViewState is a JSF postback and keeps the flag even
            // on an integration URI.
            return integrationUris.contains(uri)
                    && !httpReq.getParameterMap().containsKey(
                            "javax.faces.ViewState"); // not a JSF postback
        }
        return false;
    }

    private void clearJSFFlag(HttpSession session) {
        session.removeAttribute(JSF_SESSION_KEY);
    }
}
