package com.ralvafen.foundation.module.test;

import com.ralvafen.foundation.module.test.web.MockHttpServletRequest;
import com.ralvafen.foundation.module.test.web.MockHttpServletResponse;
import com.ralvafen.foundation.module.test.web.MockHttpSession;
import com.ralvafen.foundation.module.test.web.MockServletContext;

import junit.framework.TestCase;

/**
 * Base Web TestData for Easy Testing and for Standalone Struts MockAction etc. 
 * <pre>
 *  public class TestAction extends MockWebTestCase {
 *
 *   public void testAction(){
 *
 *   	ActionForm form = new TestActionForm();
 *   	request.setParameter("fielda","fieldvalue");
 *   	request.setParameter("fieldb","fieldvalue");
 * 
 *   	form.populate(request);
 *		  ...
 *   }		
 *	}
 * </pre>
 *    
 */
public class MockWebTestCase extends TestCase{

	//Mock HttpServletRequest
	protected MockHttpServletRequest request;

	
	//Mock HttpServletResponse
	protected MockHttpServletResponse response;
	

	//Mock HttpSession
	protected MockHttpSession session;

	
	public MockWebTestCase() {
		super();
	}

	public void setUp() throws Exception {
		super.setUp();
		
		// The mock session is attached to the request, so code under test reads it through
		// request.getSession().
		this.request = new MockHttpServletRequest(new MockServletContext());
		this.response = new MockHttpServletResponse();
		this.session = new MockHttpSession();
		this.request.setSession(session);
	}
	

	public void tearDown() throws Exception {
		super.tearDown();
	}

}
