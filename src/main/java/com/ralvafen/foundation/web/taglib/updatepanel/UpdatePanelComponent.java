/*
 * Holds an update mode for a panel output component. A locally set value takes precedence over an
 * "updateMode" value binding, and "Conditional" is the fallback. The local value is carried across
 * requests in the saved state array.
 */
package com.ralvafen.foundation.web.taglib.updatepanel;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * The update panel component.
 */
public class UpdatePanelComponent extends UIOutput {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.updatepanel.UpdatePanelComponent";
	
	private String updateMode = null;
	
	public static final String UPDATE_MODE_ALWAYS = "Always";
	
	public static final String UPDATE_MODE_CONDITIONAL = "Conditional";
	
	/**
	 * Get update mode, "Conditional" if neither set nor bound.
	 * @return
	 */
	public String getUpdateMode() {
		// A blank local value, meaning null, empty or whitespace, counts as unset, so the binding
		// is consulted next.
		if(StringUtils.isNotBlank(this.updateMode)) {
			return this.updateMode;
		}
		ValueBinding vb = UpdatePanelComponent.this.getValueBinding("updateMode");
		// When a binding exists its result is returned as is, even if it is null; the Conditional
		// default applies only when there is no binding.
		return vb != null ? (String) vb.getValue(getFacesContext()) : UPDATE_MODE_CONDITIONAL;
	}
	
	public void setUpdateMode(String updateMode) {
		this.updateMode = updateMode;
	}
		
	@Override
	public Object saveState(FacesContext context){
		// Slot 0 holds the superclass state and slot 1 the local mode; restoreState reads the same
		// indices, so the two layouts must change together.
		Object values[] = new Object[2];
	    values[0] = super.saveState(context);
	    values[1] = this.updateMode;
	    return ((Object) (values));
	}
	
	
	@Override
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		this.updateMode = (String) values[1];
	}
	
}
