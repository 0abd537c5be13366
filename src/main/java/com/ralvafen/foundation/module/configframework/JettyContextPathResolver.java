package com.ralvafen.foundation.module.configframework;

import javax.servlet.ServletContext;

/**
 * Resolver for the Jetty context path.
 */
public class JettyContextPathResolver implements IContextPathResolver {

	/**
	 * Uses the servlet context name, without a leading "/", as the context path.
	 */
	@Override
	public String resolve(ServletContext servletContext) {
		// Throws NullPointerException if the context has no display name.
		String name = servletContext.getServletContextName();
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		return name;
	}

}
