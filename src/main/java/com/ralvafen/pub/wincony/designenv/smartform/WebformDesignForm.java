/*
 * Struts form declaring a form id and group item ids, with no accessors.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import java.io.Serializable;

import org.apache.struts.action.ActionForm;

public class WebformDesignForm extends ActionForm implements Serializable {
	
	private Long formId;
	
	private Long[] groupItems;
	
}
