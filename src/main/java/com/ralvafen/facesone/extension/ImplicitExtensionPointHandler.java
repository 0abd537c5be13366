/*
 * Lets per-page configuration remove, replace or surround a component without editing the page.
 * When the view root carries a non-blank pageId, apply checks a remove flag, then a one-time
 * replacement, and otherwise includes optional front and back facelets around the normal build.
 * During that build the superclass calls applyNextHandler, which either swaps the children for a
 * configured facelet or wraps them with beginning and end facelets. Every lookup goes through
 * ExtensionManager with a key made from pageId, component id and a position suffix.
 */
package com.ralvafen.facesone.extension;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.CustomComponentHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

public class ImplicitExtensionPointHandler extends CustomComponentHandler {

	private static final String BEGINNING_POSITION = "beginning";

	private static final String END_POSITION = "end";

	private static final String REPLACEMENT = "replacement";

	private static final String REPLACEMENT_CHILDREN = "replacement_children";

	private static final String FRONT_POSITION = "front";

	private static final String BACK_POSITION = "back";

	private static final String REMOVE = "remove";

	public ImplicitExtensionPointHandler(ComponentConfig config) {
		super(config);
	}

	/**
	 * Keys look like pageId@id@suffix, so page "orders", id "save" and suffix "front" give
	 * "orders@save@front"; the id comes from getId(ctx).
	 */
	private String buildExtensionPointId(FaceletContext ctx, String suffix) {
		String id = getId(ctx);
		String pageId = (String) ctx.getFacesContext().getViewRoot().getAttributes().get("pageId");

		return pageId + "@" + id + "@" + suffix;
	}

	/**
	 * Without a non-blank pageId on the view root no key can be formed, so both overrides fall
	 * back to plain superclass behaviour.
	 */
	private boolean isApplyExtension(FaceletContext ctx) {
		String pageId = (String) ctx.getFacesContext().getViewRoot().getAttributes().get("pageId");
		if (StringUtils.isNotBlank(pageId)) {
			return true;
		}
		return false;
	}

	@Override
	protected void applyNextHandler(FaceletContext ctx, UIComponent c) throws IOException {
		if (isApplyExtension(ctx)) {
			VariableMapper orig = ctx.getVariableMapper();

			// Included facelets get their own variable scope; the finally block puts the original
			// mapper back even if an include throws.
			ctx.setVariableMapper(new VariableMapperWrapper(orig));
			try {
				String extensionPointIdOfReplacementChildren = buildExtensionPointId(ctx, REPLACEMENT_CHILDREN);
				String extensionImplementationOfReplacementChildren = ExtensionManager
						.getExtensionImplementation(extensionPointIdOfReplacementChildren);
				// A children replacement takes the place of every child the tag body would build,
				// so the beginning and end extensions are then skipped.
				if (StringUtils.isNotBlank(extensionImplementationOfReplacementChildren))
					ctx.includeFacelet(c, extensionImplementationOfReplacementChildren);
				else {
					extendBeginningPosition(ctx, c);
					super.applyNextHandler(ctx, c);
					extendEndPosition(ctx, c);
				}
			} finally {
				ctx.setVariableMapper(orig);
			}
		} else {
			super.applyNextHandler(ctx, c);
		}
	}

	private void extendBeginningPosition(FaceletContext ctx, UIComponent c) throws FaceletException, FacesException,
			ELException, IOException {
		String extensionPointIdOfBeginning = buildExtensionPointId(ctx, BEGINNING_POSITION);
		String extensionImplementationOfBeginning = ExtensionManager
				.getExtensionImplementation(extensionPointIdOfBeginning);
		if (StringUtils.isNotBlank(extensionImplementationOfBeginning)) {
			ctx.includeFacelet(c, extensionImplementationOfBeginning);
		}
	}

	private void extendEndPosition(FaceletContext ctx, UIComponent c) throws FaceletException, FacesException,
			ELException, IOException {
		String extensionPointIdOfEnd = buildExtensionPointId(ctx, END_POSITION);
		String extensionImplementationOfEnd = ExtensionManager.getExtensionImplementation(extensionPointIdOfEnd);
		if (StringUtils.isNotBlank(extensionImplementationOfEnd)) {
			ctx.includeFacelet(c, extensionImplementationOfEnd);
		}
	}

	private void extendFrontPosition(FaceletContext ctx, UIComponent parent) throws FaceletException, FacesException,
			ELException, IOException {
		String extensionPointIdOfFront = buildExtensionPointId(ctx, FRONT_POSITION);
		String extensionImplementationOfFront = ExtensionManager.getExtensionImplementation(extensionPointIdOfFront);
		if (StringUtils.isNotBlank(extensionImplementationOfFront)) {
			ctx.includeFacelet(parent, extensionImplementationOfFront);
		}
	}

	private void extendBackPosition(FaceletContext ctx, UIComponent parent) throws FaceletException, FacesException,
			ELException, IOException {
		String extensionPointIdOfBack = buildExtensionPointId(ctx, BACK_POSITION);
		String extensionImplementationOfBack = ExtensionManager.getExtensionImplementation(extensionPointIdOfBack);
		if (StringUtils.isNotBlank(extensionImplementationOfBack)) {
			ctx.includeFacelet(parent, extensionImplementationOfBack);
		}
	}

	private boolean isRemoved(FaceletContext ctx) {
		String extensionPointId = buildExtensionPointId(ctx, REMOVE);
		String extensionSetting = ExtensionManager.getExtensionSetting(extensionPointId);
		// Only a setting equal to TRUE, ignoring case, counts; a missing or other value keeps the
		// component.
		if ("TRUE".equalsIgnoreCase(extensionSetting)) {
			return true;
		}
		return false;
	}

	private boolean hasReplacedBefore(FaceletContext ctx) {
		String extensionPointId = buildExtensionPointId(ctx, REPLACEMENT);
		// The flag lives in a per-thread binding keyed like the replacement lookup, so it is seen
		// by later apply calls on the same thread while it stays bound.
		String result = (String) ThreadBindResourceManager.getBindResource(extensionPointId);
		if (StringUtils.isNotBlank(result)) {
			return true;
		}
		return false;
	}

	private void setToReplaced(FaceletContext ctx) {
		String extensionPointId = buildExtensionPointId(ctx, REPLACEMENT);
		ThreadBindResourceManager.bindResource(extensionPointId, "true");
	}

	@Override
	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, ELException {
		if (isApplyExtension(ctx)) {
			// A removed component is skipped entirely: nothing is built or included for it.
			if (!isRemoved(ctx)) {
				String extensionPointIdOfReplacement = buildExtensionPointId(ctx, REPLACEMENT);
				String extensionImplementationOfReplacement = ExtensionManager
						.getExtensionImplementation(extensionPointIdOfReplacement);

				// setToReplaced runs before the include, so if the replacement facelet contains
				// this same tag under the same page and id, the nested apply sees the flag and
				// builds the component normally instead of including the replacement again.
				if (StringUtils.isNotBlank(extensionImplementationOfReplacement) && !hasReplacedBefore(ctx)) {
					setToReplaced(ctx);
					ctx.includeFacelet(parent, extensionImplementationOfReplacement);
				} else {
					// Front and back facelets are added to the parent, so they become siblings
					// before and after the component, unlike beginning and end, which go inside
					// it.
					extendFrontPosition(ctx, parent);
					super.apply(ctx, parent);
					extendBackPosition(ctx, parent);
				}
			}
		} else {
			super.apply(ctx, parent);
		}
	}

}
