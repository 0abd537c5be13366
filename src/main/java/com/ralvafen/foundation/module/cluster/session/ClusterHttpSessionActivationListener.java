/*
 * Implements the session passivation and activation callbacks with empty bodies, so a session
 * moving between servers triggers no action here.
 */
package com.ralvafen.foundation.module.cluster.session;

import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionEvent;

public class ClusterHttpSessionActivationListener implements
		HttpSessionActivationListener {

	public ClusterHttpSessionActivationListener() {
	}

	@Override
	public void sessionDidActivate(HttpSessionEvent event) {

	}

	@Override
	public void sessionWillPassivate(HttpSessionEvent event) {

	}

}
