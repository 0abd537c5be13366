/*
 * Runs the release-connection listeners for one connection. Each call builds a new handler with
 * only a PrintDbmsOutputListener, fires it straight away, and keeps nothing afterward, since the
 * handler clears its list after firing.
 */
package com.ralvafen.foundation.module.db.jdbc.event.support;

import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventHandler;
import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventListener;

import java.sql.Connection;

/**
 * Fires the listeners run each time a connection is released.
 */
public class ReleaseConnectionEventFactory extends ConnectionEventActivityFactory {

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.db.jdbc.event.support.ConnectionEventActivityFactory#notification(java.sql.Connection)
	 */
	@Override
	public void notification(Connection conn){
		ConnectionEventListener listener = new PrintDbmsOutputListener();
		ConnectionEventHandler handler = new ConnectionEventHandler(conn);
		handler.regist(listener);
		handler.notification();

	}

}
