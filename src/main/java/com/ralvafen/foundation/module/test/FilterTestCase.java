/*
 * Base class that drives a servlet Filter through init, doFilter and destroy against mock objects.
 * Each test gets a fresh filter chain and a filter config with its own servlet context; the
 * request and response come from MockWebTestCase. Each helper throws ServletException for a null
 * filter before calling it.
 */
package com.ralvafen.foundation.module.test;

import com.ralvafen.foundation.module.test.web.MockEBaoFilterChain;
import com.ralvafen.foundation.module.test.web.MockFilterConfig;
import com.ralvafen.foundation.module.test.web.MockServletContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.ServletException;

/**
 * FilterTestCase is a base class for testing the doInitFilter,doFilter,doDestroy
 * lifecycle of a Filter. 
 */
public class FilterTestCase extends MockWebTestCase {

	protected MockEBaoFilterChain filterChain;
	
	protected MockFilterConfig filterConfig;
	
    public void setUp() throws Exception {
        super.setUp();
        filterChain = new MockEBaoFilterChain();
        filterConfig = new MockFilterConfig(new MockServletContext());
    }
    
    public void tearDown() throws Exception {
        super.tearDown();
    }
    
    /**
     * Add parameters before doInitFilter, since the filter reads them from this config in init.
     */
    protected void addInitParameter(String key,String value){
    	filterConfig.addInitParameter(key,value);
    }
    
    protected void doInitFilter(Filter filter) throws ServletException{
    	if(filter==null){
    		throw new ServletException("Invalid null filter");
    	}
    	filter.init(filterConfig);
    }
    
    protected void doDestroyFilter(Filter filter) throws ServletException{
    	if(filter==null){
    		throw new ServletException("Invalid null filter");
    	}
    	filter.destroy();	
    }
    
    protected void doFilter(Filter filter) throws IOException, ServletException{
    	if(filter==null){
    		throw new ServletException("Invalid null filter");
    	}
    	// Uses the request and response built in the parent's setUp, so tests fill them in before
    	// this call.
    	filter.doFilter(request,response,filterChain);
    }
    
}
