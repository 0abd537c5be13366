/*
 * Holds the inline style and style class for a breadcrumb trail, whose renderer type
 * (BreadCrumbsRenderer) is set in the constructor. Each getter returns the value set directly if
 * there is one, otherwise the value of the binding with the same attribute name, otherwise null.
 * saveState and restoreState keep both fields in a three-slot array after the superclass state.
 */
package com.ralvafen.facesone.component.breadcrumbs;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Trail of links (its link children), the last one shown as plain text; a startStamp facet goes in
 * front of the first link.
 */
public class BreadCrumbs extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.breadcrumbs.BreadCrumbs";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	private String style;

	private String styleClass;

	public BreadCrumbs() {
		setRendererType(BreadCrumbsRenderer.RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getStyle() {
		if (style != null) {
			return style;
		}
		ValueBinding vb = getValueBinding("style");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setStyle(String style) {
		this.style = style;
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

	/**
	 * Slot 0 is the superclass state, 1 is style and 2 is styleClass. restoreState reads these
	 * same indexes, so a new field must be appended to both methods.
	 */
	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), style, styleClass };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		style = (String) values[1];
		styleClass = (String) values[2];
	}
}
