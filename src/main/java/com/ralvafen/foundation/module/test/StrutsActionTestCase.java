/*
 * Base class for testing Struts actions, adding strict mocks of ActionMapping and ActionForm to
 * the mock request, response and session from MockWebTestCase.
 */
package com.ralvafen.foundation.module.test;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.easymock.MockControl;
import org.easymock.classextension.MockClassControl;

/**
 * Struts Specific TestCase
 */
public class StrutsActionTestCase extends MockWebTestCase {

	//Mock ActionMapping
	protected ActionMapping actionMapping;
	
	protected MockControl ctrlActionMapping;

	//Mock ActionForm
	protected ActionForm actionForm;
	
	protected MockControl ctrlActionForm;
	
	
	public StrutsActionTestCase() {
	}
	
	public void setUp() throws Exception {
		super.setUp();
		
		// ActionMapping and ActionForm are classes, not interfaces, so the class-extension
		// MockClassControl is used; strict controls also check call order.
		this.ctrlActionMapping = MockClassControl.createStrictControl(ActionMapping.class);
		this.actionMapping = (ActionMapping)this.ctrlActionMapping.getMock();
		
		this.ctrlActionForm = MockClassControl.createStrictControl(ActionForm.class);
		this.actionForm = (ActionForm)this.ctrlActionForm.getMock();
	}


	public void tearDown() throws Exception {
		super.tearDown();
		this.ctrlActionMapping.reset();
		this.ctrlActionForm.reset();

	}

}
