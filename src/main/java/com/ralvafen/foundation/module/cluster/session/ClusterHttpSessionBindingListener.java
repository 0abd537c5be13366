/*
 * Implements the callbacks for an object being bound to or unbound from a session with empty
 * bodies, so neither event has any effect.
 */
package com.ralvafen.foundation.module.cluster.session;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class ClusterHttpSessionBindingListener implements
		HttpSessionBindingListener {

	public ClusterHttpSessionBindingListener() {

	}

	@Override
	public void valueBound(HttpSessionBindingEvent event) {
		
	}

	@Override
	public void valueUnbound(HttpSessionBindingEvent event) {

	}

}
