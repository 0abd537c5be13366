package com.ralvafen.foundation.web.taglib.button.buttonItem;

import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * One item of a menu button or split button: a command of its own that the menu lists with its
 * icon and that posts through a hidden submit input (ButtonItemRenderer).
 */
public class ButtonItem extends HtmlCommandButton {
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.button.buttonItem.ButtonItem";

	private String icon;

	private Boolean transmitted;

	private Boolean confirmEnabled;

	private Boolean ajaxEnabled;

	/**
	 * Items render with ButtonItemRenderer unless the renderer type is changed afterwards.
	 */
	public ButtonItem() {
		setRendererType(ButtonItemRenderer.ENDERER_TYPE);
	}

	/**
	 * The slot order here must match restoreState, so a new field needs a slot in both.
	 */
	public Object saveState(FacesContext context) {
		Object[] values = new Object[5];
		values[0] = super.saveState(context);
		values[1] = icon;
		values[2] = transmitted;
		values[3] = confirmEnabled;
		values[4] = ajaxEnabled;
		return values;
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		icon = (String) values[1];
		transmitted = (Boolean) values[2];
		confirmEnabled = (Boolean) values[3];
		ajaxEnabled = (Boolean) values[4];
	}

	/**
	 * A value set directly wins. Otherwise the named value binding is evaluated, and with neither
	 * the result is null. Since only null means unset, an explicit FALSE is kept and the binding
	 * is not consulted.
	 */
	private Object bound(Object field, String name) {
		if (field != null) {
			return field;
		}
		ValueBinding vb = getValueBinding(name);
		return vb != null ? vb.getValue(getFacesContext()) : null;
	}

	public String getIcon() {
		return (String) bound(icon, "icon");
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Whether the item's parameters are handed on to the next view; true unless set otherwise.
	 */
	public Boolean getTransmitted() {
		Boolean v = (Boolean) bound(transmitted, "transmitted");
		return v != null ? v : Boolean.TRUE;
	}

	public void setTransmitted(Boolean transmitted) {
		this.transmitted = transmitted;
	}

	/**
	 * Defaults to FALSE when there is neither a value nor a binding. getAjaxEnabled follows the
	 * same rule.
	 */
	public Boolean getConfirmEnabled() {
		Boolean v = (Boolean) bound(confirmEnabled, "confirmEnabled");
		return v != null ? v : Boolean.FALSE;
	}

	public void setConfirmEnabled(Boolean confirmEnabled) {
		this.confirmEnabled = confirmEnabled;
	}

	public Boolean getAjaxEnabled() {
		Boolean v = (Boolean) bound(ajaxEnabled, "ajaxEnabled");
		return v != null ? v : Boolean.FALSE;
	}

	public void setAjaxEnabled(Boolean ajaxEnabled) {
		this.ajaxEnabled = ajaxEnabled;
	}
}
