/*
 * Fetches the servlet request and response bound to the current thread by
 * ThreadBindResourceManager under "request" and "response", casting each to its servlet type.
 */
package com.ralvafen.foundation.common.context;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Web Context.
 *
 */
public class WebContext {

    /**
     * Get servlet request.
     *
     * @return request
     */
    public static HttpServletRequest getServletRequest() {
        // The key must match the one used when the request was bound, and a resource of another
        // type fails the cast.
        return (HttpServletRequest) ThreadBindResourceManager.getBindResource("request");
    }

    /**
     * Get servlet response.
     *
     * @return response
     */
    public static HttpServletResponse getServletResponse() {
        return (HttpServletResponse) ThreadBindResourceManager.getBindResource("response");
    }
}
