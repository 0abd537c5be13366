/*
 * Defines a JSF command button that shows as an easyui link, split or menu button, built on
 * HtmlCommandButton. Construction registers the easyui stylesheets and script with the
 * resourceHolder bean. Each attribute getter prefers a locally set value, then a value binding of
 * the same name, then a default. saveState and restoreState carry the local values across
 * requests. Child components are scanned to work out confirmation and named parameter values.
 */
package com.ralvafen.foundation.web.taglib.button.splitButton;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.confirmdialog.HtmlConfirmDialogComponent;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * <b>SplitButton.</b>
 * 
 */
public class SplitButton extends HtmlCommandButton {

	/**
	 * Component type
	 */
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.button.splitButton.SplitButton";
/**
	 * Indicate whether it use ajax to post data.
	 */
	private final boolean DEFAULT_AJAX_ENABLED = false;

	/**
	 * Used by isTransmitted when neither a local value nor a binding supplies one, so parameters
	 * are carried to the next view unless this is switched off.
	 */
	private static final boolean DEFAULT_TRANSMITTED = true;

	private String styleClass;

	private String width;

	private String icon;

	/**
	 * Starts as "split", so getType returns it and never evaluates a "type" binding unless the
	 * field is set to a blank value.
	 */
	private String type = "split";

	/**
	 * Null means unset: isAjaxEnabled then consults the binding and the default. The same applies
	 * to transmitted and confirmEnabled.
	 */
	private Boolean ajaxEnabled;
	
	private Boolean transmitted;

	private Boolean confirmEnabled;

	public SplitButton() {
		super();
		// Requires a resourceHolder bean, whose result is used directly; every instance registers
		// the easyui theme, icon styles and script.
		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		rh.addCssResource("/web/js/lib/easyui/themes/default/easyui.css");
		rh.addCssResource("/web/js/lib/easyui/themes/icon.css");
		rh.addJsResource("/web/js/lib/easyui/jquery.easyui.min.js");
	}

	@Override
	public java.lang.Object saveState(FacesContext context) {
		// The slot order must match restoreState; a new field needs a new slot in both methods.
		Object[] values = new Object[8];
		values[0] = super.saveState(context);
		values[1] = styleClass;
		values[2] = width;
		values[3] = icon;
		values[4] = type;
		values[5] = transmitted;
		values[6] = confirmEnabled;
		values[7] = ajaxEnabled;
		return values;
	}

	@Override
	public void restoreState(FacesContext context, java.lang.Object state) {
		// Expects exactly the eight-slot array that saveState produces.
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		styleClass = (String) values[1];
		width = (String) values[2];
		icon = (String) values[3];
		type = (String) values[4];
		transmitted = (Boolean) values[5];
		confirmEnabled = (Boolean) values[6];
		ajaxEnabled = (Boolean) values[7];
	}

	/**
	 * Appends the width to the inherited style and adds a separator when needed: style "color:red"
	 * with width "80px" gives "color:red;width:80px;". An empty result becomes null, so the
	 * renderer writes no style attribute.
	 */
	public String getStyle() {
		String style = super.getStyle();
		style = style != null ? style:"";
		if (!style.equals("") && !style.endsWith(";")) {
			style += ";";
		}
		if (getWidth() != null) {
			style += "width:" + getWidth() + ";";
		}
		return style.equals("") ? null : style;
	}

	@Override
	public String getStyleClass() {
		String buttonstyleClass = null;
		// With an image the inherited class is used as is; without one, a blank class falls back
		// to "button".
		if (StringUtils.isNotBlank(super.getImage())) {
			buttonstyleClass = super.getStyleClass();
		} else {
			buttonstyleClass = super.getStyleClass();
			if (StringUtils.isBlank(buttonstyleClass)) {
				buttonstyleClass = "button";
			}
		}
		// A disabled button gets an extra class built from the current one, so "button" becomes
		// "button button-disabled".
		if (isDisabled()) {
			buttonstyleClass += " " + buttonstyleClass + "-disabled";
		}
		return buttonstyleClass;
	}

	public void setStyleClass(String styleClass) {
		// Stored both locally and on the superclass, but getStyleClass reads only the superclass
		// value.
		this.styleClass = styleClass;
		super.setStyleClass(styleClass);
	}

	public String getWidth() {
		// A non-blank local value wins; otherwise the "width" binding is evaluated, giving null
		// when there is none. getIcon and getType follow the same pattern.
		if (StringUtils.isNotBlank(this.width))
			return this.width;
		ValueBinding vb = getValueBinding("width");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getIcon() {
		if (StringUtils.isNotBlank(this.icon))
			return this.icon;
		ValueBinding vb = getValueBinding("icon");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String getType() {
		if (StringUtils.isNotBlank(this.type))
			return this.type;
		ValueBinding vb = getValueBinding("type");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isAjaxEnabled() {
		if (ajaxEnabled != null) {
			return ajaxEnabled;
		}
		ValueBinding vb = getValueBinding("ajaxEnabled");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext())
				: null;
		// Falls back to false when the binding is absent or evaluates to null.
		return v != null ? v : DEFAULT_AJAX_ENABLED;
	}

	public void setAjaxEnabled(boolean ajaxEnabled) {
		this.ajaxEnabled = ajaxEnabled;
	}

	public boolean isTransmitted() {
		if (transmitted != null) {
			return transmitted;
		}
		
		ValueBinding vb = getValueBinding("transmitted");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_TRANSMITTED;
	}

	public void setTransmitted(boolean transmitted) {
		this.transmitted = transmitted;
	}

	/**
	 * Resolution order is the local value, then the binding, whose result is returned even when
	 * null. After that it is true only if some child is an HtmlConfirmDialogComponent.
	 */
	public Boolean getConfirmEnabled() {
		if (confirmEnabled != null) {
			return confirmEnabled;
		}
		ValueBinding vb = getValueBinding("confirmEnabled");
		if (vb != null) {
			return (Boolean) vb.getValue(getFacesContext());
		}
		List<UIComponent> children = getChildren();
		for (UIComponent component : children) {
			if (component instanceof HtmlConfirmDialogComponent) {
				return true;
			}
		}
		return false;
	}

	public void setConfirmEnabled(Boolean confirmEnabled) {
		this.confirmEnabled = confirmEnabled;
	}

	/**
	 * Returns the value of the first UIParameter child whose name equals the argument, or null if
	 * there is none. A null name throws NullPointerException once a UIParameter child is reached.
	 */
	public Object getParameterValue(String name) {
		List children = getChildren();
		for (Iterator it = children.iterator(); it.hasNext(); ) {
			UIComponent component = (UIComponent) it.next();
			if (component instanceof UIParameter) {
				UIParameter parameter = (UIParameter) component;
				if (name.equals(parameter.getName())) {
					return parameter.getValue();
				}
			}
		}
		return null;
	}
}
