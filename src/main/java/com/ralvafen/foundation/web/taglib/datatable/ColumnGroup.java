package com.ralvafen.foundation.web.taglib.datatable;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Group of ColumnGroupRow children that a data table renders in place of its own header row (type
 * "header"), so header cells can span columns and rows.
 */
public class ColumnGroup extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.datatable.ColumnGroup";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	private String type;

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * A locally set type wins. Otherwise the "type" value binding is read, and null is returned
	 * when neither exists.
	 */
	public String getType() {
		if (type != null) {
			return type;
		}
		ValueBinding vb = getValueBinding("type");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Slot 0 holds the superclass state and slot 1 the type. restoreState reads them in the same
	 * order.
	 */
	@Override
	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), type };
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		type = (String) values[1];
	}
}
