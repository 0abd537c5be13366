package com.ralvafen.foundation.module.test.web;

/**
 * Mock for tests, on Spring's org.springframework.mock.web.MockHttpSession (as MockEBaoFilterChain is on
 * Spring's MockFilterChain).
 */
public class MockHttpSession extends org.springframework.mock.web.MockHttpSession {
}
