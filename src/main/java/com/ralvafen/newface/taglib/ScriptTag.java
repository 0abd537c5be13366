/*
 * Takes the tag's body text and, at end, passes it to the nearest enclosing CollectJavascriptable,
 * such as PageTag, which keeps it among its snippets.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.BodyLayoutTagSupport;
import com.ralvafen.newface.CollectJavascriptable;
import com.ralvafen.wincony.utils.JspUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

public class ScriptTag extends BodyLayoutTagSupport {

	private static final Class PARENT = CollectJavascriptable.class;

	

	public int doEndLayoutTag() throws JspException {

		BodyContent content = getBodyContent();
		// A tag with no body content sends an empty string rather than null.
		String scriptSnippet = (content != null ? content.getString() : "");

		CollectJavascriptable collectJsable = (CollectJavascriptable) JspUtils
				.getStrictParent(this, PARENT);
		collectJsable.addScriptSnippet(scriptSnippet);

		return super.doEndLayoutTag();
	}

	

}
