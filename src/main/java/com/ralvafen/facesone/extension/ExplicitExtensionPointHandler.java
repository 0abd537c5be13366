package com.ralvafen.facesone.extension;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

/**
 * The extensionPoint tag: a place a page marks for plugins. When ui-plugins.properties names an
 * implementation for "pageId@id" (pageId being the page tag's id), that page is included in place
 * of the tag's body; otherwise the body is the content.
 */
public class ExplicitExtensionPointHandler extends TagHandler {

	private final TagAttribute id;

	public ExplicitExtensionPointHandler(TagConfig config) {
		super(config);
		// The id is required, so a tag without it fails when the handler is built.
		this.id = getRequiredAttribute("id");
	}

	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, FaceletException,
			ELException {
		String pageId = (String) ctx.getFacesContext().getViewRoot().getAttributes().get("pageId");
		String implementation = null;
		if (StringUtils.isNotBlank(pageId)) {
			// A page "p1" and id "sidebar" look up "p1@sidebar". A blank pageId skips the lookup,
			// so the body is used.
			implementation = ExtensionManager.getExtensionImplementation(pageId + "@" + id.getValue(ctx));
		}
		if (StringUtils.isBlank(implementation)) {
			nextHandler.apply(ctx, parent);
			return;
		}
		VariableMapper orig = ctx.getVariableMapper();
		// The included page runs in a wrapped mapper so variables it defines don't leak. The
		// finally restores the original even when the include throws.
		ctx.setVariableMapper(new VariableMapperWrapper(orig));
		try {
			ctx.includeFacelet(parent, implementation);
		} finally {
			ctx.setVariableMapper(orig);
		}
	}
}
