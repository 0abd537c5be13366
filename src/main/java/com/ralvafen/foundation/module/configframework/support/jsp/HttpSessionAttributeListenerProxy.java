/*
 * Forwards every session attribute added, removed and replaced event to each configured
 * HttpSessionAttributeListener. Each handler first makes sure the listeners are loaded, using the
 * session's servlet context. It then calls them in list order with the same event.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

public class HttpSessionAttributeListenerProxy
		extends
		BaseServletListenerProxy<HttpSessionAttributeListener> implements
		HttpSessionAttributeListener {

	public void attributeAdded(HttpSessionBindingEvent bindingEvent) {
		initListeners(HttpSessionAttributeListener.class, bindingEvent
				.getSession().getServletContext());
		// An exception thrown by one listener stops delivery to the listeners after it.
		for (HttpSessionAttributeListener contextListener : listeners) {
			contextListener.attributeAdded(bindingEvent);
		}
	}

	public void attributeRemoved(HttpSessionBindingEvent bindingEvent) {
		initListeners(HttpSessionAttributeListener.class, bindingEvent
				.getSession().getServletContext());
		for (HttpSessionAttributeListener contextListener : listeners) {
			contextListener.attributeRemoved(bindingEvent);
		}
	}

	public void attributeReplaced(HttpSessionBindingEvent bindingEvent) {
		initListeners(HttpSessionAttributeListener.class, bindingEvent
				.getSession().getServletContext());
		for (HttpSessionAttributeListener contextListener : listeners) {
			contextListener.attributeReplaced(bindingEvent);
		}
	}

}
