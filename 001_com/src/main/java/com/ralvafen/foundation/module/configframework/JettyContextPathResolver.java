package com.ralvafen.foundation.module.configframework;

import javax.servlet.ServletContext;

/**
 * Resolver for the Jetty context path.
 */
public class JettyContextPathResolver implements IContextPathResolver {

	/**
	 * Uses the servlet context's path, without a leading "/", as the context path (empty for the
	 * root context).
	 */
	@Override
	public String resolve(ServletContext servletContext) {
		String name = servletContext.getContextPath();
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		return name;
	}

}
