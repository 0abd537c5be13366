/*
 * Wraps the Spring Security filter chain so that configured request paths skip it. The skip list
 * is read once at init from this filter's own ignoreURIs parameter, split on commas. Each
 * request's path, with the context path removed, is checked against that list: a listed path
 * passes straight to the outer chain, and any other path runs the full security chain. The CAS
 * check path always goes through security, even when listed.
 */
package com.ralvafen.foundation.module.security.filters;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.web.FilterChainProxy;

/**
 * <p>
 * Filter chain proxy that passes the configured ignored URIs straight down the chain.
 * </p>
 */
public class EBaoFilterChainProxy extends FilterChainProxy {

    private Set ignoreURIs;

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.web.FilterChainProxy#initFilterBean()
     */
    public void initFilterBean() throws ServletException {
        IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
                .getInstance().getLocalizer(IFilterConfigLocalizer.class);
        // Runs as part of bean init; doFilter and destroy both read the set built here, and
        // nothing else assigns it.
        this.ignoreURIs = WebUtil.convertToSet(
                filterConfigLocalizer.findConfigParams(this.getFilterName()).get("ignoreURIs"), ",");
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.web.FilterChainProxy#doFilter(javax.servlet.ServletRequest,
     * javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        HttpServletRequest hreq = (HttpServletRequest) request;
        String requestURI = WebUtil.delPreSlash(hreq.getRequestURI());
        // The context path length is cut from the front of the cleaned URI, so the compared path
        // is relative to the application; a context path of /app has length 4, so four characters
        // are removed.
        int index = hreq.getContextPath().length();
        requestURI = requestURI.substring(index);
        // The CAS check path is kept out of the skip branch even if ignoreURIs lists it, so it is
        // always handled by the security chain.
        if (WebUtil.contains(this.ignoreURIs, requestURI)
                && !"/j_spring_cas_security_check".equals(requestURI)) {
            chain.doFilter(request, response);
        } else {
            super.doFilter(request, response, chain);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.web.FilterChainProxy#destroy()
     */
    public void destroy() {
        // The null check lets destroy run when the set was never built; afterwards the field is
        // null.
        if (this.ignoreURIs != null) {
            this.ignoreURIs.clear();
            ignoreURIs = null;
        }
        super.destroy();
    }
}
