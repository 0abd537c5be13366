/*
 * Hidden-field renderer type that inherits all of its output from the MyFaces HtmlHiddenRenderer.
 */
package com.ralvafen.foundation.web.taglib.inputhidden;

import org.apache.myfaces.renderkit.html.HtmlHiddenRenderer;

public class InputHiddenRender extends HtmlHiddenRenderer {

    public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.inputhidden.inputHiddenRenderer";

}
