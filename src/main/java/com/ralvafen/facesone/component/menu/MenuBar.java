/*
 * Menu component that sets MenuBarRenderer as its renderer type and adds a style class to what
 * AbstractMenu holds. The style class is the value set directly, otherwise its value binding,
 * otherwise null. The state array keeps the superclass state in slot 0 and the style class in slot
 * 1, and restoreState reads them in that order.
 */
package com.ralvafen.facesone.component.menu;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Horizontal menu bar whose submenus open as tiered menus (MenuBarRenderer).
 */
public class MenuBar extends AbstractMenu {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.menu.MenuBar";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	private String styleClass;

	public MenuBar() {
		setRendererType(MenuBarRenderer.RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getStyleClass() {
		if (styleClass != null) {
			return styleClass;
		}
		ValueBinding vb = getValueBinding("styleClass");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), styleClass };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		styleClass = (String) values[1];
	}
}
