package com.ralvafen.foundation.module.test.web;

/**
 * Mock for tests, on Spring's org.springframework.mock.web.MockHttpServletRequest (as MockEBaoFilterChain is on
 * Spring's MockFilterChain).
 */
public class MockHttpServletRequest extends org.springframework.mock.web.MockHttpServletRequest {

    public MockHttpServletRequest() {
        super();
    }

    /**
     * Uses the given context instead of a fresh one, so several mocks can share one servlet
     * context.
     */
    public MockHttpServletRequest(javax.servlet.ServletContext servletContext) {
        super(servletContext);
    }
}
