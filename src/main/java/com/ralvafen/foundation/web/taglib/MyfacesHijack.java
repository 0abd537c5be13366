package com.ralvafen.foundation.web.taglib;

/**
 * hijacking myfaces implementation details here
 * 
 *
 */
public class MyfacesHijack {

	/**
	 * to work with Myfaces renderers
	 */

	public static final String FIRST_SUBMIT_SCRIPT_ON_PAGE =
		"org.apache.MyFaces.FIRST_SUBMIT_SCRIPT_ON_PAGE";
	
	/**
	 * This suffix is appended to a form's client id to form the hidden field name for a submitted
	 * command link.
	 */
	public static final String SUFFIX_OF_SUBMITTED_LINK_KEY = ":_idcl";
	
}
