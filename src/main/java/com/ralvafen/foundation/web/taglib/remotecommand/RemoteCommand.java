/*
 * Command component that adds four string attributes (name, update, onstart, oncomplete) to the
 * UICommand state. Each getter returns the local value when it is not blank and otherwise
 * evaluates a value binding of the same name, so a literal attribute wins over an expression.
 * saveState and restoreState carry the four fields in a fixed array slot order after the
 * superclass state.
 */
package com.ralvafen.foundation.web.taglib.remotecommand;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class RemoteCommand extends UICommand {
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.remotecommand.RemoteCommand";

	private String name;
	private String update;
	private String onstart;
	private String oncomplete;

	/**
	 * (Javadoc)
	 * @see javax.faces.component.UIComponent#saveState(javax.faces.context.FacesContext)
	 */
	@Override
	public Object saveState(FacesContext context) {
		// Slot 0 holds the superclass state and slots 1 to 4 hold the fields, in the same order
		// that restoreState reads them back.
		Object values[] = new Object[5];
		values[0] = super.saveState(context);
		values[1] = this.name;
		values[2] = this.update;
		values[3] = this.onstart;
		values[4] = this.oncomplete;
		return values;
	}

	/**
	 * (Javadoc)
	 * @see javax.faces.component.UIComponent#restoreState(javax.faces.context.FacesContext,
	 *      java.lang.Object)
	 */
	@Override
	public void restoreState(FacesContext context, Object state) {
		// Expects the five-slot array written by saveState; changing the slot order in only one of
		// the two methods would assign values to the wrong fields.
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		this.name = (String) values[1];
		this.update = (String) values[2];
		this.onstart = (String) values[3];
		this.oncomplete = (String) values[4];
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		// A blank local value such as "  " counts as unset and falls through to the binding.
		if(StringUtils.isNotBlank(this.name)) {
			return this.name;
		}
		ValueBinding vb = getValueBinding("name");
		// Returns null when there is no non-blank local value and no binding; the same lookup
		// order applies to the other three getters.
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	public String getOncomplete() {
		if(StringUtils.isNotBlank(this.oncomplete)) {
			return this.oncomplete;
		}
		ValueBinding vb = getValueBinding("oncomplete");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setOncomplete(String oncomplete) {
		this.oncomplete = oncomplete;
	}

	public String getOnstart() {
		if(StringUtils.isNotBlank(this.onstart)) {
			return this.onstart;
		}
		ValueBinding vb = getValueBinding("onstart");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setOnstart(String onstart) {
		this.onstart = onstart;
	}

	public String getUpdate() {
		if(StringUtils.isNotBlank(this.update)) {
			return this.update;
		}
		ValueBinding vb = getValueBinding("update");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

}
