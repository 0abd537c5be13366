/*
 * Runs the get-connection listeners for one connection. Each call builds a new handler holding
 * only an EnableDbmsOutputListener and fires it at once, so no listener state is kept between
 * calls.
 */
package com.ralvafen.foundation.module.db.jdbc.event.support;

import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventHandler;
import com.ralvafen.foundation.module.db.jdbc.event.ConnectionEventListener;

import java.sql.Connection;

/**
 * Fires the listeners run each time a connection is obtained.
 */
public class GetConnectionEventFactory extends ConnectionEventActivityFactory {

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.db.jdbc.event.support.ConnectionEventActivityFactory#notification(java.sql.Connection)
	 */
	@Override
	public void notification(Connection conn){
		ConnectionEventListener listener = new EnableDbmsOutputListener();
		ConnectionEventHandler handler = new ConnectionEventHandler(conn);
		handler.regist(listener);
		handler.notification();
	}

}
