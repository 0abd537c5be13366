/*
 * Stand-in for com.sun.facelets.tag.jsf.CustomComponentHandler, a class of a patched Facelets build
 * that no Maven repository serves. It is Facelets' ComponentHandler (whose apply is final) with two
 * hooks its subclasses override: isNeedApplyNextHandler and isIgnoreApplyNextHandler decide whether
 * the tag body is built into the component this time. Written from its subclasses (TabPanelHandler, PanelContentHandler, WizardStepHandler,
 * ImplicitExtensionPointHandler) and the Facelets 1.1 API.
 */
package com.sun.facelets.tag.jsf;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.MetaTagHandler;
import com.sun.facelets.tag.TagException;

public class CustomComponentHandler extends MetaTagHandler {

	private final String rendererType;

	/** Facelets' own handler for the same tag: creates the component, gives its id and meta rules. */
	private final ComponentHandler delegate;

	public CustomComponentHandler(ComponentConfig config) {
		super(config);
		this.rendererType = config.getRendererType();
		this.delegate = new ComponentHandler(config);
	}

	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, ELException {
		if (parent == null) {
			throw new TagException(this.tag, "Parent UIComponent was null");
		}
		String facetName = getFacetName(parent);
		// unique per application of the tag (a tag inside c:forEach makes one component a pass)
		String tagId = ctx.generateUniqueId(this.tagId);
		UIComponent c = ComponentSupport.findChildByTagId(parent, tagId);
		boolean componentFound = false;
		if (c != null) {
			componentFound = true;
			ComponentSupport.markForDeletion(c);
		} else {
			c = createComponent(ctx);
			// a tag without an id gets the view root's next unique id, as Facelets gives it
			c.setId(getAttribute("id") != null ? getId(ctx) : ComponentSupport.getViewRoot(ctx, parent).createUniqueId());
			setAttributes(ctx, c);
			c.getAttributes().put(ComponentSupport.MARK_CREATED, tagId);
			if (this.rendererType != null) {
				c.setRendererType(this.rendererType);
			}
			onComponentCreated(ctx, c, parent);
		}
		// a body that is not applied leaves its earlier children marked, so they are removed below
		if (!isIgnoreApplyNextHandler(ctx, c) && isNeedApplyNextHandler(ctx, c, parent)) {
			applyNextHandler(ctx, c);
		}
		if (componentFound) {
			ComponentSupport.finalizeForDeletion(c);
			if (facetName == null) {
				parent.getChildren().remove(c);
			}
		}
		onComponentPopulated(ctx, c, parent);
		if (facetName == null) {
			parent.getChildren().add(c);
		} else {
			parent.getFacets().put(facetName, c);
		}
	}

	/**
	 * Whether the tag body is applied to the component; true here.
	 */
	protected boolean isNeedApplyNextHandler(FaceletContext ctx, UIComponent c, UIComponent parent) {
		return true;
	}

	/**
	 * Whether the tag body is skipped without touching the component's children; false here.
	 */
	protected boolean isIgnoreApplyNextHandler(FaceletContext ctx, UIComponent c) {
		return false;
	}

	protected final String getFacetName(UIComponent parent) {
		return (String) parent.getAttributes().get("facelets.FACET_NAME");
	}

	protected UIComponent createComponent(FaceletContext ctx) {
		return this.delegate.createComponent(ctx);
	}

	protected String getId(FaceletContext ctx) {
		return this.delegate.getId(ctx);
	}

	protected MetaRuleset createMetaRuleset(Class type) {
		return this.delegate.createMetaRuleset(type);
	}

	protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {
	}

	protected void onComponentPopulated(FaceletContext ctx, UIComponent c, UIComponent parent) {
	}

	protected void applyNextHandler(FaceletContext ctx, UIComponent c) throws IOException, FacesException, ELException {
		this.nextHandler.apply(ctx, c);
	}
}
