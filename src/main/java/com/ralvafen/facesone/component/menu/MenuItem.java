package com.ralvafen.facesone.component.menu;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * One entry of a menu: a command whose value is its label; with a url it is a plain link,
 * otherwise choosing it posts the form, makes it the menu's active item and fires its action.
 */
public class MenuItem extends UICommand {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.menu.MenuItem";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	private String url;

	private String icon;

	private Boolean disabled;

	public MenuItem() {
		// A null renderer type means the standard encode methods write nothing for the item
		// itself.
		setRendererType(null);
	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getUrl() {
		if (url != null) {
			return url;
		}
		ValueBinding vb = getValueBinding("url");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		if (icon != null) {
			return icon;
		}
		ValueBinding vb = getValueBinding("icon");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * The Boolean field tells "never set" apart from false. The binding is read only while it is
	 * unset, and a null binding value counts as false.
	 */
	public boolean isDisabled() {
		if (disabled != null) {
			return disabled.booleanValue();
		}
		ValueBinding vb = getValueBinding("disabled");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null && v.booleanValue();
	}

	public void setDisabled(boolean disabled) {
		this.disabled = Boolean.valueOf(disabled);
	}

	/**
	 * Whether this item is the active item of the menu it belongs to.
	 */
	public boolean isActive() {
		// Only the nearest enclosing AbstractMenu decides. Its active id is compared with this
		// item's plain id, not its client id.
		for (UIComponent parent = getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof AbstractMenu) {
				String active = ((AbstractMenu) parent).getActiveMenuItemId();
				return active != null && active.equals(getId());
			}
		}
		return false;
	}

	public Object saveState(FacesContext context) {
		// disabled is saved as a Boolean so that an unset value is still unset after restore.
		return new Object[] { super.saveState(context), url, icon, disabled };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		url = (String) values[1];
		icon = (String) values[2];
		disabled = (Boolean) values[3];
	}
}
