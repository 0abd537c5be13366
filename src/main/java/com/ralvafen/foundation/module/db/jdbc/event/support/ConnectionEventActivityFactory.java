/*
 * Maps an event type string to a factory whose notification runs that event's listeners against a
 * connection.
 */
package com.ralvafen.foundation.module.db.jdbc.event.support;

import com.ralvafen.foundation.module.db.jdbc.event.EventConstant;

import java.sql.Connection;

public abstract class ConnectionEventActivityFactory {

	public abstract void notification(Connection conn);

	/**
	 * 主要是让调用者好用
	 * 
	 * @param type
	 *            事件类型，见 <code>EventConstant</code>
	 * @return 返回 <code>ConnectionEventActivityFactory</code>，未知类型返回 null
	 */
	public static ConnectionEventActivityFactory getEventFactory(String type) {
		// Matching is exact and case-sensitive; a new factory instance is returned on every call.
		if (EventConstant.EVENT_TYPE_GET_CONNECTION.equals(type)) {
			return new GetConnectionEventFactory();
		} else if (EventConstant.EVENT_TYPE_RELEASE_CONNECTION.equals(type)) {
			return new ReleaseConnectionEventFactory();
		} else
			return null;
	}

}
