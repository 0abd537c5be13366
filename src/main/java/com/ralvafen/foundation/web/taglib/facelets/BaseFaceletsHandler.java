package com.ralvafen.foundation.web.taglib.facelets;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.TemplateClient;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;
import com.sun.facelets.tag.ui.DefineHandler;
import com.sun.facelets.tag.ui.ParamHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

/**
 * Base of the tags that wrap their body in a template: the subclass names the template and puts
 * its attributes into the facelet context; the template's ui:insert tags are filled from the
 * ui:define children of the tag (an unnamed ui:insert takes the whole body). Without a template
 * name the body is applied in place.
 */
public abstract class BaseFaceletsHandler extends TagHandler implements TemplateClient {

	/**
	 * Keyed by define name; a later ui:define with the same name replaces an earlier one.
	 */
	private final Map defines = new HashMap();

	private final ParamHandler[] params;

	public BaseFaceletsHandler(TagConfig config) {
		super(config);
		Iterator itr = findNextByType(DefineHandler.class);
		while (itr.hasNext()) {
			DefineHandler define = (DefineHandler) itr.next();
			defines.put(define.getName(), define);
		}
		Iterator paramItr = findNextByType(ParamHandler.class);
		java.util.List list = new java.util.ArrayList();
		while (paramItr.hasNext()) {
			list.add(paramItr.next());
		}
		params = (ParamHandler[]) list.toArray(new ParamHandler[list.size()]);
	}

	/**
	 * The template to include, or null to apply the body without a template.
	 */
	protected abstract String getTemplateName(FaceletContext ctx);

	/**
	 * Puts the tag's attributes into the facelet context before the template is included.
	 */
	protected abstract void applyTemplateAttributes(FaceletContext ctx);

	/**
	 * Takes the attributes put by applyTemplateAttributes out of the facelet context again.
	 */
	protected abstract void clearTemplateAttributes(FaceletContext ctx);

	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, FaceletException,
			ELException {
		String templateName = getTemplateName(ctx);
		// A blank or whitespace-only name counts as none. The body goes straight to the parent,
		// with no new mapper and no template attributes set.
		if (templateName == null || templateName.trim().length() == 0) {
			nextHandler.apply(ctx, parent);
			return;
		}
		VariableMapper orig = ctx.getVariableMapper();
		// The wrapper keeps the template's attributes and ui:param values out of the caller's
		// mapper. The outer finally puts the original back even when the include fails.
		ctx.setVariableMapper(new VariableMapperWrapper(orig));
		applyTemplateAttributes(ctx);
		try {
			// Params are applied before the include, so the template sees their values.
			for (int i = 0; i < params.length; i++) {
				params[i].apply(ctx, parent);
			}
			// While pushed, the template's ui:insert tags call back into apply(ctx, parent, name).
			// It is popped in finally so a failed include leaves the client stack balanced.
			ctx.pushClient(this);
			try {
				ctx.includeFacelet(parent, templateName);
			} finally {
				ctx.popClient(this);
			}
		} finally {
			// Attributes are cleared before the original mapper is restored, the reverse of the
			// setup order.
			clearTemplateAttributes(ctx);
			ctx.setVariableMapper(orig);
		}
	}

	/**
	 * Fills the template's ui:insert of the given name: an unnamed insert takes the whole body, a
	 * named one the ui:define of that name; false when the tag has none.
	 */
	public boolean apply(FaceletContext ctx, UIComponent parent, String name) throws IOException, FacesException,
			FaceletException, ELException {
		if (name == null) {
			nextHandler.apply(ctx, parent);
			return true;
		}
		DefineHandler define = (DefineHandler) defines.get(name);
		if (define == null) {
			return false;
		}
		define.applyDefinition(ctx, parent);
		return true;
	}
}
