/*
 * Content child component of a panel, reporting the shared component family and adding no
 * behaviour of its own.
 */
package com.ralvafen.facesone.component.panel;

import javax.faces.component.UIComponentBase;

public class PanelContent extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.panel.PanelContent";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";
	
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
}
