/*
 * String event-type keys separating successful from failed login events.
 */
package com.ralvafen.foundation.module.security.auth.event;

public abstract class EventConstant
{
  public static final String EVENT_TYPE_LOGIN_SUCCESS = "login_success";

  public static final String EVENT_TYPE_LOGIN_FAILED = "login_failed";
}
