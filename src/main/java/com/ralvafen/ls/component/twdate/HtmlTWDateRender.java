/*
 * Renderer for the 1911-offset date component; it adds only a renderer-type id and leaves all
 * rendering to DateRender.
 */
package com.ralvafen.ls.component.twdate;

import com.ralvafen.facesone.component.date.DateRender;

/**
 * @see javax.faces.component.UIInput
 */
public class HtmlTWDateRender extends DateRender{
	public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.twdate.HtmlTWDateRender";
}
