/*
 * Output component that holds a comma-separated keys attribute, taken from the local value or else
 * from a "keys" value binding.
 */
package com.ralvafen.foundation.web.taglib.stringresource;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class HtmlStringresourceComponent extends UIOutput {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.StringresourceComponent";

	private String keys;

	public String getKeys() {
		// Any non-null local value takes precedence, even an empty string, so an empty local value
		// hides the binding.
		if (keys != null) {
			return keys;
		}
		ValueBinding vb = getValueBinding("keys");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	@Override
	public Object saveState(FacesContext context) {
		// Slot 0 is the superclass state and slot 1 is the keys, the order that restoreState reads
		// back.
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = keys;
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		this.keys = (String) values[1];
	}

}
