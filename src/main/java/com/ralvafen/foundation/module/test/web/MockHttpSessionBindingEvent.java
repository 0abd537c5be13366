/*
 * Binding event whose value a test sets after construction through setValue; getValue returns that
 * stored value, which is null until set.
 */
package com.ralvafen.foundation.module.test.web;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

/**
 * Mock HttpSessionBindingEvent
 */
public class MockHttpSessionBindingEvent extends HttpSessionBindingEvent {
	/**
	 * This field, not the superclass value, is what getValue returns.
	 */
	private Object value = null;

	private static final long serialVersionUID = 1L;

	public MockHttpSessionBindingEvent(HttpSession session, String name) {
		super(session, name);
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

}
