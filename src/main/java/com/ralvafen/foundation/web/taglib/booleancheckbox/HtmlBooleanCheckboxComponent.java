/*
 * Defines the JSF input component behind a boolean checkbox and ties it to
 * HtmlBooleanCheckboxRender through its renderer type, to the "booleanCheckboxConverter" converter
 * id and to the client class name "CheckboxField". Its one extra piece of state is an optional
 * explicit selected flag, which is saved and restored alongside the superclass state and used as
 * the default when the component has no current value.
 */
package com.ralvafen.foundation.web.taglib.booleancheckbox;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Component of Boolean checkboxes.
 * 
 */
public class HtmlBooleanCheckboxComponent extends EBaoUIInputBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.BooleanCheckboxComponent";

	public static final String CONVERTER_ID = "booleanCheckboxConverter";

	public static final boolean DEFAULT_SELECTED = false;

	private Boolean selected;

	public HtmlBooleanCheckboxComponent() {
		setRendererType(HtmlBooleanCheckboxRender.RENDERER_TYPE);
	}

	@Override
	public Object saveState(FacesContext context) {
		// Slot 0 holds the superclass state and slot 1 the selected flag, the same order
		// restoreState reads them back in.
		Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = selected;
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		selected = (Boolean) values[1];
	}

	public boolean isSelected() {
		// A value stored through setSelected takes precedence over any "selected" value binding.
		if (selected != null) {
			return selected.booleanValue();
		} else {
			ValueBinding vb = getValueBinding("selected");
			Boolean v = (Boolean) ((vb != null) ? vb.getValue(getFacesContext()) : null);
			// With no binding, or a binding that evaluates to null, the result falls back to
			// false.
			return (v != null) ? v.booleanValue() : DEFAULT_SELECTED;
		}
	}

	public void setSelected(boolean defaultSelected) {
		this.selected = defaultSelected;
	}

	public String getClientLibrarySource() {
		return null;
	}

	public String getClientComponentClassName() {
		return "CheckboxField";
	}

	@Override
	public String getConverterId() {
		return CONVERTER_ID;
	}

}
