package com.ralvafen.foundation.module.test.web;

/**
 * Mock for tests, on Spring's org.springframework.mock.web.MockHttpServletResponse (as MockEBaoFilterChain is on
 * Spring's MockFilterChain).
 */
public class MockHttpServletResponse extends org.springframework.mock.web.MockHttpServletResponse {
}
