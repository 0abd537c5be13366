/*
 * Forwards servlet context attribute added, removed and replaced events to every configured
 * ServletContextAttributeListener. Each handler loads the listeners from the event's servlet
 * context on the first event. It then passes the same event to each listener in list order.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;

public class ServletContextAttributeListenerProxy
		extends
		BaseServletListenerProxy<ServletContextAttributeListener> implements
		ServletContextAttributeListener {

	public void attributeAdded(ServletContextAttributeEvent attributeEvent) {
		initListeners(ServletContextAttributeListener.class, attributeEvent
				.getServletContext());
		// A listener that throws keeps the remaining listeners from seeing this event.
		for (ServletContextAttributeListener contextListener : listeners) {
			contextListener.attributeAdded(attributeEvent);
		}
	}

	public void attributeRemoved(
			ServletContextAttributeEvent attributeEvent) {
		initListeners(ServletContextAttributeListener.class, attributeEvent
				.getServletContext());
		for (ServletContextAttributeListener contextListener : listeners) {
			contextListener.attributeRemoved(attributeEvent);
		}
	}

	public void attributeReplaced(
			ServletContextAttributeEvent attributeEvent) {
		initListeners(ServletContextAttributeListener.class, attributeEvent
				.getServletContext());
		for (ServletContextAttributeListener contextListener : listeners) {
			contextListener.attributeReplaced(attributeEvent);
		}
	}

}
