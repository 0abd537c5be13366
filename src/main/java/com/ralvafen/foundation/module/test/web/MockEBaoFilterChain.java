/*
 * Marks that a filter passed the request on by setting the request attribute called to
 * Boolean.TRUE; nothing further runs and the response is left untouched.
 */
package com.ralvafen.foundation.module.test.web;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.mock.web.MockFilterChain;

/**
 * Mock filter chain for test ServletFilter
 */
public class MockEBaoFilterChain extends MockFilterChain {

	public void doFilter(ServletRequest request, ServletResponse response) {
		request.setAttribute("called", Boolean.TRUE);
	}
}
