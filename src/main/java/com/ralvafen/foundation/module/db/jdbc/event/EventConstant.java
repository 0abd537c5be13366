/*
 * Names the two event types that ConnectionEventActivityFactory recognises.
 */
package com.ralvafen.foundation.module.db.jdbc.event;

public abstract class EventConstant {
	public static final String EVENT_TYPE_GET_CONNECTION = "getConnection";
	public static final String EVENT_TYPE_RELEASE_CONNECTION = "releaseConnection";
}
