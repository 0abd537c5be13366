/*
 * Builds PanelContent components and leaves their nested tags unapplied while the parent Panel is
 * collapsed.
 */
package com.ralvafen.facesone.component.panel;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.CustomComponentHandler;

import javax.faces.component.UIComponent;

public class PanelContentHandler extends CustomComponentHandler {

	public PanelContentHandler(ComponentConfig config) {
		super(config);
	}

	/**
	 * The parent must be a Panel, or the cast fails. A collapsed panel returns false here, so
	 * nested handlers are skipped.
	 */
	@Override
	protected boolean isNeedApplyNextHandler(FaceletContext ctx, UIComponent c, UIComponent parent) {
		Panel panel = (Panel)parent;
		if (panel.isCollapsed()) return false;
		return true;		
	}
}
