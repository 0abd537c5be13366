package com.ralvafen.pub.ccp.xms.management.form;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Base of the forms of the extension-service console.
 */
public class ControlForm extends GenericForm {

	/**
	 * Fixed serialization version for this form class.
	 */
	private static final long serialVersionUID = 1L;

}
