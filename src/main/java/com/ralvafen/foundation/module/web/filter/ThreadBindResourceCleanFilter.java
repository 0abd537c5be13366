/*
 * Exposes the context path, servlet context, request and response of each HTTP request through
 * ThreadBindResourceManager under fixed keys while the rest of the filter chain runs, then removes
 * them and calls ResourceDestroyManager.destroyResource once the chain returns or fails. init must
 * run first, since it captures the servlet context that executeFilter binds.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ThreadBindResourceCleanFilter extends GenericFilter {	 
	
	private static Log logger = Log.getLogger(ThreadBindResourceCleanFilter.class);
	
	/**
	 * Set only in init, so it is null, and is bound as null, if executeFilter runs before init.
	 */
	private ServletContext servletContext;

	public void destroy() {

	}

	public void executeFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		
		if(logger.isDebugEnabled()){
			HttpServletRequest hreq = ((HttpServletRequest)request);
			logger.debug("Enter ThreadBindResourceCleanFilter:" + hreq.getServletPath());
		}
		// Casting to HttpServletRequest here means a non-HTTP request fails with
		// ClassCastException before anything is bound.
		ThreadBindResourceManager.bindOrRefreshResource("context_path",((HttpServletRequest)request).getContextPath());
		HttpServletRequest reqt = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		
        ThreadBindResourceManager.bindOrRefreshResource("servlet_context", servletContext);
        ThreadBindResourceManager.bindOrRefreshResource("request", reqt);
        ThreadBindResourceManager.bindOrRefreshResource("response", resp);

        try {
            filterChain.doFilter(request, response);
        } catch (Throwable e) {
            throw new ServletException(e);
        } finally {
            ThreadBindResourceManager.unBindResource("context_path");
			ThreadBindResourceManager.unBindResource("servlet_context");
            ThreadBindResourceManager.unBindResource("request");
            ThreadBindResourceManager.unBindResource("response");
            ResourceDestroyManager.destroyResource();
		}
	}

	public void init(FilterConfig config) throws ServletException {
		servletContext = config.getServletContext();
	}
}
