package com.ralvafen.facesone.component.layout;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Place in a TemplateLayout's template where the UIFacelet of the same name is shown; the layout
 * sets the facelet before it renders its template.
 */
public class UIFaceletSlot extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.layout.UIFaceletSlot";

	private String name;

	/**
	 * Transient and left out of saveState, so after a state restore it is null and the slot
	 * renders nothing until the layout sets it again.
	 */
	private transient UIFacelet facelet;

	public String getFamily() {
		return TemplateLayout.COMPONENT_FAMILY;
	}

	public String getName() {
		// Same lookup as UIFacelet.getName: a directly set name wins over the binding.
		if (name != null) {
			return name;
		}
		ValueBinding vb = getValueBinding("name");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFacelet(UIFacelet facelet) {
		this.facelet = facelet;
	}

	public boolean getRendersChildren() {
		return true;
	}

	/**
	 * Shows the facelet set by the layout; a slot without one shows nothing.
	 */
	public void encodeChildren(FacesContext context) throws IOException {
		if (facelet != null) {
			UIFacelet.encodeRecursive(context, facelet);
		}
	}

	public Object saveState(FacesContext context) {
		// Only the superclass state and name are saved; the order must match restoreState.
		return new Object[] { super.saveState(context), name };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		name = (String) values[1];
	}
}
