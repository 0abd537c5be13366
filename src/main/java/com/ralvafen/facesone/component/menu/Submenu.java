/*
 * Holds a submenu's label and icon class; AbstractMenuRenderer writes it as a list item with a
 * nested list of its children, and writes no text when the label is null. Each getter returns the
 * value set directly, otherwise the binding of the same name, otherwise null. State is saved as
 * the superclass state, the label and the icon, and restored by those indexes.
 */
package com.ralvafen.facesone.component.menu;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * A labelled group of menu entries (MenuItem and Submenu children) that opens from its parent menu.
 */
public class Submenu extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.menu.Submenu";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	private String label;

	private String icon;

	public Submenu() {
		// No renderer of its own, because the menu's renderer writes submenus while it walks the
		// menu's children.
		setRendererType(null);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getLabel() {
		if (label != null) {
			return label;
		}
		ValueBinding vb = getValueBinding("label");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getIcon() {
		if (icon != null) {
			return icon;
		}
		ValueBinding vb = getValueBinding("icon");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), label, icon };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		label = (String) values[1];
		icon = (String) values[2];
	}
}
