package com.ralvafen.foundation.module.db.jdbc.event;

/**
 * Listener for connection events.
 */
public abstract class ConnectionEventListener {
	
	/**
	 * Called by the handler when the event fires.
	 */
	protected abstract void fire(ConnectionEventHandler connectionEventHandler);
}
