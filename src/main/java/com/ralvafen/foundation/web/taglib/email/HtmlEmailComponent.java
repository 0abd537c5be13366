/*
 * Email input component based on the text component, with a multiple flag that is kept across
 * requests through JSF state saving. The flag is read from the local field when set, otherwise
 * from a value binding named multiple, and otherwise it defaults to true.
 */
package com.ralvafen.foundation.web.taglib.email;

import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class HtmlEmailComponent extends HtmlTextComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.EmailComponent";

	public static final String VALIDATOR_ID = "emailValidator";

	public static final String CONVERTER_ID = "nullStringConverter";

	public boolean isMultiple() {
		if (this.multiple != null) {
			return this.multiple.booleanValue();
		}
		// This runs only when no local value was set. If there is no binding, or the binding
		// yields null, the result is true.
		ValueBinding vb = this.getValueBinding("multiple");
		Boolean v = vb != null ? (Boolean) vb.getValue(this.getFacesContext()) : null;
		return v != null ? v.booleanValue() : true;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	@Override
	public Object saveState(FacesContext context) {
		// The state is a two-element array: slot 0 holds the superclass state and slot 1 the
		// multiple flag. restoreState reads the same slots, so the two methods must change
		// together.
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = this.multiple;
		return ((Object) (values));
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		// A null slot 1 leaves the flag unset, so isMultiple falls back to the binding or the
		// default again.
		this.multiple = (Boolean) values[1];
	}

	/**
	 * Null means not set locally; setMultiple autoboxes its argument into this field.
	 */
	private Boolean multiple;

	@Override
	public String getClientLibrarySource() {
		return null;
	}

	@Override
	public String getClientComponentClassName() {
		return "TextField";
	}

	@Override
	public String getConverterId() {
		return CONVERTER_ID;
	}

	@Override
	public String getValidatorId() {
		return VALIDATOR_ID;
	}
}
