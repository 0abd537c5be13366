package com.ralvafen.foundation.web.taglib.outputtext;

import org.apache.myfaces.shared_impl.renderkit.html.HtmlTextRendererBase;

/**
 * 
 * <p>Title: HtmlOutputTextRender</p>
 * <p>Description: The renderer for the OutputText Component</p>
 *
 */
public class HtmlOutputTextRender extends HtmlTextRendererBase {

	/**
	 * The Unique Identifier for the Renderer
	 */
	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglib.OutputTextRender"; 
		
	
	
}
