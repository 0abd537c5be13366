/*
 * Facelets handler that includes the two-text code-table template and exposes the tag's for
 * attribute to it as a context variable. applyTemplateAttributes copies the evaluated value into
 * the context, and clearTemplateAttributes resets it to null.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

public class CodeTableDialogHandler
	extends BaseFaceletsHandler {
	private TagAttribute _for;

	public CodeTableDialogHandler(TagConfig config) {
		super(config);
		_for = getAttribute("for");
	}

	protected void applyTemplateAttributes(FaceletContext ctx) {
		// Without a for attribute nothing is set here, so any for variable already in the context
		// stays visible.
		if (_for != null)
			ctx.setAttribute("for", _for.getValue(ctx));
	}

	protected void clearTemplateAttributes(FaceletContext ctx) {
		ctx.setAttribute("for", null);
	}

	protected String getTemplateName(FaceletContext ctx) {
		return "/WEB-INF/templates/codetable/twotext.xhtml";
	}


}
