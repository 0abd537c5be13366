/*
 * Component whose type and src attributes are read by the renderer of HtmlResourceRenderer's type,
 * which writes the include; the constructor sets that renderer type, and getFamily reports the
 * family constant.
 */
package com.ralvafen.foundation.web.taglib.resource;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Includes a resource of the application in the page: a style sheet (type css), a script (js) or an image (img), from src under the context path.
 */
public class HtmlResourceComponent extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.resource.HtmlResourceComponent";

	public static final String COMPONENT_FAMILY = "com.ralvafen.foundation.web.taglib.resource";

	private String type;

	private String src;

	public HtmlResourceComponent() {
		setRendererType(HtmlResourceRenderer.RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getType() {
		// A literal type set on the component wins over a type binding; null when neither exists.
		if (type != null) {
			return type;
		}
		ValueBinding vb = getValueBinding("type");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSrc() {
		// Same precedence as type: a set src hides any src binding, and with neither the result is
		// null.
		if (src != null) {
			return src;
		}
		ValueBinding vb = getValueBinding("src");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public Object saveState(FacesContext context) {
		// The state is an array of base state, type and src; restoreState reads those three slots
		// by position, so both methods must change together.
		return new Object[] { super.saveState(context), type, src };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		type = (String) values[1];
		src = (String) values[2];
	}
}
