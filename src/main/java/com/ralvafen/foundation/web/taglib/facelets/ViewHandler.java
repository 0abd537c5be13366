/*
 * Wraps the tag body between two applications of a fixed comments template when a fileName
 * attribute is given. It passes fileName and a commentsBegin flag to the template through the
 * Facelet context; without fileName, only the body is applied.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public final class ViewHandler extends BaseFaceletsHandler {
	
	private final TagAttribute fileName;

	public ViewHandler(TagConfig config) {
		super(config);
		this.fileName = getAttribute("fileName");
	}

	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
        if (this.fileName != null) {
        	ctx.setAttribute("fileName", this.fileName.getValue(ctx));
        }
	}

	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		// Clears fileName unconditionally, even when the attribute was never set.
		ctx.setAttribute("fileName", null);
	}

	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return "/WEB-INF/templates/comments/comments.xhtml";
	}

	public void apply(FaceletContext ctx, UIComponent parent)
			throws IOException, FacesException, FaceletException, ELException {
		// The template is applied twice: before the body with commentsBegin TRUE and after it with
		// FALSE, so the template can emit parts on both sides of the content.
		if (this.fileName != null) {
			ctx.setAttribute("commentsBegin", Boolean.TRUE);
			super.apply(ctx, parent);
		}
		this.nextHandler.apply(ctx, parent);
		if (this.fileName != null) {
			ctx.setAttribute("commentsBegin", Boolean.FALSE);
			super.apply(ctx, parent);
		}				
	}
}
