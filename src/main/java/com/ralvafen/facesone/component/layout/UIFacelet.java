/*
 * Renders its own children: encodeChildren passes each child to encodeRecursive, a static helper
 * that the slot class in this package also calls to render a facelet where the slot stands. The
 * name comes from the field set directly, otherwise from the name value binding, otherwise null.
 * State is saved as an array of the superclass state and the name, and restored by the same
 * indexes.
 */
package com.ralvafen.facesone.component.layout;

import java.io.IOException;
import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Named piece of content given to a TemplateLayout (or a Wizard); the layout's template shows it
 * where a UIFaceletSlot of the same name stands.
 */
public class UIFacelet extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.layout.UIFacelet";

	private String name;

	public String getFamily() {
		return TemplateLayout.COMPONENT_FAMILY;
	}

	public String getName() {
		if (name != null) {
			return name;
		}
		ValueBinding vb = getValueBinding("name");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * True, so the framework leaves the children to encodeChildren instead of encoding them
	 * itself.
	 */
	public boolean getRendersChildren() {
		return true;
	}

	public void encodeChildren(FacesContext context) throws IOException {
		for (Iterator it = getChildren().iterator(); it.hasNext();) {
			encodeRecursive(context, (UIComponent) it.next());
		}
	}

	/**
	 * A component that is not rendered is skipped along with all its descendants. One that renders
	 * its own children gets encodeChildren; otherwise each child is recursed into between
	 * encodeBegin and encodeEnd.
	 */
	static void encodeRecursive(FacesContext context, UIComponent component) throws IOException {
		if (!component.isRendered()) {
			return;
		}
		component.encodeBegin(context);
		if (component.getRendersChildren()) {
			component.encodeChildren(context);
		} else {
			for (Iterator it = component.getChildren().iterator(); it.hasNext();) {
				encodeRecursive(context, (UIComponent) it.next());
			}
		}
		component.encodeEnd(context);
	}

	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), name };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		name = (String) values[1];
	}
}
