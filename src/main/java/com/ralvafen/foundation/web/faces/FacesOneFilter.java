/*
 * Wraps the rest of the filter chain. It checks the query string and then passes the request on,
 * and turns any Throwable thrown downstream, including its own URL rejection, into a jump to an
 * error page. If a ViewExpiredException appears anywhere in the cause chain, the target is the
 * session-timeout page; otherwise it is the common error page. Each page path comes from a
 * servlet-context init parameter read in init, falls back to a default when blank, and is prefixed
 * with the request's context path. AJAX requests get a small XML body carrying the URL instead of
 * an HTTP redirect, and thread resources are cleared afterwards on every path.
 */
package com.ralvafen.foundation.web.faces;

import com.ralvafen.foundation.module.web.filter.GenericFilter;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.ThreadResourceManager;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * This is a filter to handle the exception of FOUNDATION.
 */
public class FacesOneFilter extends GenericFilter {
    /**
     * Name of the servlet-context init parameter whose value is a page path relative to the
     * context path, e.g. "/error/timeout.xhtml".
     */
    private static final String SESSION_TIMEOUT_ERROR_PAGE = "facesOne.SESSION_TIMEOUT_ERROR_PAGE";

    private static final String COMMON_ERROR_PAGE = "facesOne.COMMON_ERROR_PAGE";

    /**
     * Defaults used when the matching init parameter is missing or blank.
     */
    private static final String DEFAULT_SESSION_TIMEOUT_PAGE = "/common/sessionTimeout.xhtml";
    private static final String DEFAULT_ERROR_PAGE = "/common/commonError.xhtml";

    private String sessionTimeoutErrorPage;
    private String commonErrorPage;

    /**
     * Reads the servlet context's parameters, not the filter's own init-params; missing values
     * stay null and executeFilter's blank checks send those cases to the defaults.
     */
    @Override
    public void init(FilterConfig config) {
        sessionTimeoutErrorPage = config.getServletContext().getInitParameter(
                SESSION_TIMEOUT_ERROR_PAGE);
        commonErrorPage = config.getServletContext().getInitParameter(
                COMMON_ERROR_PAGE);
    }

    @Override
    protected void executeFilter(ServletRequest request,
            ServletResponse response, FilterChain chain) throws Exception {
        // validateURL runs inside the try, so a rejected query string ends in a redirect to the
        // common error page rather than reaching the chain.
        try {
            validateURL(request);
            chain.doFilter(request, response);
        } catch (Throwable e) {
            e.printStackTrace();
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            if (isViewExpired(e) || isViewExpired(e)) {
                String redirectURL = null;
                if (StringUtils.isNotBlank(sessionTimeoutErrorPage)) {
                    // Example: context path "/app" with no parameter set gives
                    // "/app/common/sessionTimeout.xhtml".
                    redirectURL = httpRequest.getContextPath()
                            + sessionTimeoutErrorPage;
                } else {
                    redirectURL = httpRequest.getContextPath()
                            + DEFAULT_SESSION_TIMEOUT_PAGE;
                }

                // for ajax
                if (AjaxUtils.isAjaxRequest(httpRequest)) {
                    response.setContentType("text/xml");
                    response.setCharacterEncoding("UTF-8");
                    PrintWriter writer = response.getWriter();
                    writer.write("<partialResponse>");
                    writer.write("<errorCode>2</errorCode>");
                    writer.write("<url>");
                    writer.write("<![CDATA[");
                    if (StringUtils.isNotBlank(redirectURL)) {
                        writer.write(redirectURL);
                    }
                    writer.write("]]>");
                    writer.write("</url>");
                    writer.write("</partialResponse>");
                    writer.flush();
                    response.flushBuffer();
                    return;
                }
                if (StringUtils.isNotBlank(redirectURL)) {
                    ((HttpServletResponse) response).sendRedirect(redirectURL);
                }
            } else {
                String redirectURL = "";
                if (StringUtils.isNotBlank(commonErrorPage)) {
                    redirectURL = httpRequest.getContextPath() + commonErrorPage;
                } else {
                    redirectURL = httpRequest.getContextPath()
                            + DEFAULT_ERROR_PAGE;
                }

                // for ajax
                if (AjaxUtils.isAjaxRequest(httpRequest)) {
                    // This branch writes responseCode 3 and leaves the URL outside CDATA, so
                    // client script must read a different element name than in the timeout branch.
                    response.setContentType("text/xml");
                    response.setCharacterEncoding("UTF-8");
                    PrintWriter writer = response.getWriter();
                    writer.write("<partialResponse>");
                    writer.write("<responseCode>3</responseCode>");
                    writer.write("<url>" + redirectURL);
                    writer.write("</url>");
                    writer.write("</partialResponse>");
                    writer.flush();
                    response.flushBuffer();
                    return;
                }

                ((HttpServletResponse) response).sendRedirect(redirectURL);
            }
        } finally {
            // The finally block also runs after the early AJAX returns, so thread resources are
            // cleared on success, on error and on both response styles.
            ThreadResourceManager.clearAllThreadResource();
        }
    }

    /**
     * Rejects any query string containing < > " ' or ;. Parameters joined by & and spaces encoded
     * as + are allowed through.
     */
    private void validateURL(ServletRequest request) {
        String query = ((HttpServletRequest) request).getQueryString();
        // A null or empty query string passes.
        if (!StringUtils.isEmpty(query)
                && (query.contains("<") || query.contains(">")
                        || query.contains("\"") || query.contains("'")
                        || query.contains(";"))) {
            throw new RuntimeException("Illegal character in url.");
        }
    }

    /**
     * getThrowableList yields e followed by its causes, and instanceof also matches subclasses.
     * Example: a ServletException wrapping a FacesException wrapping a ViewExpiredException
     * returns true.
     */
    private boolean isViewExpired(Throwable e) {
        List<Throwable> es = ExceptionUtils.getThrowableList(e);
        for (Throwable chainItem : es) {
            if (chainItem instanceof ViewExpiredException) { return true; }
        }
        return false;
    }

    @Override
    public void destroy() {
        sessionTimeoutErrorPage = null;
    }
}
