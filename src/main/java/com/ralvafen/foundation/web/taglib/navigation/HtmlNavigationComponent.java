/*
 * Component of the navigation bar that carries one attribute, type, besides its id; the
 * constructor fixes its renderer type to HtmlNavigationRender's, so all markup comes from that
 * renderer.
 */
package com.ralvafen.foundation.web.taglib.navigation;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * The "You're here" navigation bar whose id names its entry in the navigation data source; type names the data source provider.
 */
public class HtmlNavigationComponent extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.navigation.HtmlNavigationComponent";

	public static final String COMPONENT_FAMILY = "com.ralvafen.foundation.web.taglib.navigation";

	private String type;

	public HtmlNavigationComponent() {
		setRendererType(HtmlNavigationRender.RENDERER_TYPE);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getType() {
		// A type set directly takes precedence over a type binding; with neither, the result is
		// null.
		if (type != null) {
			return type;
		}
		ValueBinding vb = getValueBinding("type");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object saveState(FacesContext context) {
		// Only a directly set type is saved here; a bound type is evaluated again on each call.
		return new Object[] { super.saveState(context), type };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		type = (String) values[1];
	}
}
