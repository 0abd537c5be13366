/*
 * A panel component with style and styleClass properties. Each getter returns the locally set
 * value first, else evaluates the value binding of the same name, else null. Both local values
 * travel in the saved component state.
 */
package com.ralvafen.foundation.web.taglib.carousel;

import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * One item of a carousel pane: its children shown in one slide, with the slide's style.
 */
public class HtmlCarousel extends UIPanel {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.carousel.HtmlCarousel";

	private String style;

	private String styleClass;

	public String getStyle() {
		// A local value, once set, hides any binding; setting null brings the binding back.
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
	 * Array order [super state, style, styleClass] must match restoreState.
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
