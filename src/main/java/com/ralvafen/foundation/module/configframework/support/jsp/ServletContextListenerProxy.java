/*
 * Forwards web application startup and shutdown events to every configured ServletContextListener,
 * loading the listeners on the first event. Startup also prints each listener's class name before
 * calling it.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ServletContextListenerProxy
		extends
		BaseServletListenerProxy<ServletContextListener> implements
		ServletContextListener {

	public void contextDestroyed(ServletContextEvent contextEvent) {
		initListeners(ServletContextListener.class, contextEvent
				.getServletContext());
		// Shutdown calls the listeners in the same order as startup.
		for (ServletContextListener contextListener : listeners) {
			contextListener.contextDestroyed(contextEvent);
		}
	}

	public void contextInitialized(ServletContextEvent contextEvent) {
		handleOut("the servlet context listener is init...");
		// If this is the first proxy to initialize, this call also resolves the context path into
		// ServerInfo for the others.
		initListeners(ServletContextListener.class, contextEvent
				.getServletContext());
		for (ServletContextListener contextListener : listeners) {
			handleOut("init "+contextListener.getClass().getName());
			contextListener.contextInitialized(contextEvent);
		}
	}

}
