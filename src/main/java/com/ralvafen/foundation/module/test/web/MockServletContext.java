package com.ralvafen.foundation.module.test.web;

/**
 * Mock for tests, on Spring's org.springframework.mock.web.MockServletContext (as MockEBaoFilterChain is on
 * Spring's MockFilterChain).
 */
public class MockServletContext extends org.springframework.mock.web.MockServletContext {
}
