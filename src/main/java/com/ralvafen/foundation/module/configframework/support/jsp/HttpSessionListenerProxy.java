/*
 * Forwards session creation and destruction events to every configured HttpSessionListener. The
 * listeners are loaded on the first event from the session's servlet context and called in list
 * order.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class HttpSessionListenerProxy
		extends
		BaseServletListenerProxy<HttpSessionListener> implements
		HttpSessionListener {

	public void sessionCreated(HttpSessionEvent sessionEvent) {
		initListeners(HttpSessionListener.class, sessionEvent.getSession()
				.getServletContext());
		for (HttpSessionListener contextListener : listeners) {
			contextListener.sessionCreated(sessionEvent);
		}
	}

	public void sessionDestroyed(HttpSessionEvent sessionEvent) {
		initListeners(HttpSessionListener.class, sessionEvent.getSession()
				.getServletContext());
		// Destruction is delivered in the same order as creation, not reversed.
		for (HttpSessionListener contextListener : listeners) {
			contextListener.sessionDestroyed(sessionEvent);
		}
	}

}
