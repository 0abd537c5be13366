package com.ralvafen.foundation.web.taglib.outputtext;

import javax.faces.component.html.HtmlOutputText;

/**
 * 
 * <p>Title: HtmlOutputTextComponent</p>
 * <p>Description: 
 * This class provides a way to display output text data
 * </p>
 *
 */
public class HtmlOutputTextComponent extends HtmlOutputText {

	/**
	 * Identifiers
	 */
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglib.OutputTextComponent";
}
