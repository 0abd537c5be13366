/*
 * At servlet context start-up, builds a SimpleRequestProcessor and registers each class name
 * listed in the comma-separated context init parameter "interceptors". The result is stored as a
 * context attribute keyed by the IRequestProcessor interface name. Shutdown does nothing.
 */
package com.ralvafen.foundation.module.web.initialize.servlet;

import com.ralvafen.foundation.module.web.util.IHttpRequestInterceptorContainer;
import com.ralvafen.foundation.module.web.util.IRequestProcessor;
import com.ralvafen.foundation.module.web.util.SimpleRequestProcessor;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class HttpRequestProcessorInitListener implements ServletContextListener {
	private String param = "interceptors";

	/* (non-Javadoc)
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent sce) {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent sce) {
		IHttpRequestInterceptorContainer processorContainer = new SimpleRequestProcessor();

		String classParam = sce.getServletContext().getInitParameter(param);

		if (classParam != null && classParam.length() != 0) {
			// For example "a.B, c.D" splits into "a.B" and " c.D", and trim turns the second into
			// "c.D". Trailing commas are dropped by split, but "a.B,,c.D" passes an empty string
			// to register.
			String[] classes = classParam.split(",");

			for (String key : classes) {
				processorContainer.register(key.trim());
			}
		}

		// Set even when the parameter is missing, so the attribute is always present, possibly
		// with nothing registered.
		sce.getServletContext().setAttribute(IRequestProcessor.class.getName(), processorContainer);
	}
}
