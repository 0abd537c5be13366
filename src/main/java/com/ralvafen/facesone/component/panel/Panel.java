/*
 * A JSF panel component that holds the header, footer, style and the collapsed, closable,
 * toggleable, visible and floatTop settings, plus close and toggle listeners. Each getter returns
 * a value set locally first, then the value binding of the same name, then a built-in default.
 * broadcast passes CloseEvent and ToggleEvent on to the matching method binding. saveState and
 * restoreState keep the local fields across requests in a fixed-order array.
 */
package com.ralvafen.facesone.component.panel;

import com.ralvafen.facesone.event.CloseEvent;
import com.ralvafen.facesone.event.ToggleEvent;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import org.apache.commons.lang.StringUtils;

public class Panel extends UIComponentBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.panel.Panel";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	private static final boolean DEFAULT_CLOSABLE = false;
	private static final boolean DEFAULT_FLOAT_TOP = false;

	private String header;
	private String footer;
	private Boolean collapsed;
	private Boolean closable;
	private Boolean toggleable;
	private Boolean visible;
	private Boolean floatTop;
	private String style;
	private String styleClass;
	private Boolean alwaysExpendOnPageLoad;
	
	private MethodBinding toggleListener; 	
	
	private MethodBinding closeListener; 	

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * Boolean fields are null until set, so null means "ask the value binding". When neither the
	 * field nor the binding gives a value, the result is DEFAULT_CLOSABLE. The other flag getters
	 * follow the same pattern.
	 */
	public boolean isClosable() {
		if (closable != null) return closable;
		ValueBinding vb = getValueBinding("closable");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_CLOSABLE;
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	/**
	 * A blank local string, such as "" or spaces, counts as unset, so the value binding is used.
	 * When neither gives a value, null is returned. header, style and styleClass behave the same
	 * way.
	 */
	public String getFooter() {
		if (StringUtils.isNotBlank(footer)) return footer;
		ValueBinding vb = getValueBinding("footer");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getHeader() {
		if (StringUtils.isNotBlank(header)) return header;
		ValueBinding vb = getValueBinding("header");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getStyle() {
		if (StringUtils.isNotBlank(style)) return style;
		ValueBinding vb = getValueBinding("style");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		if (StringUtils.isNotBlank(styleClass)) return styleClass;
		ValueBinding vb = getValueBinding("styleClass");
		return vb != null ? (String)vb.getValue(getFacesContext()) : null;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public boolean isCollapsed() {
		if (collapsed != null) return collapsed;
		ValueBinding vb = getValueBinding("collapsed");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : false;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	/**
	 * Declared as Boolean, but it never returns null, because it defaults to true when neither the
	 * field nor the binding gives a value.
	 */
	public Boolean isAlwaysExpendOnPageLoad() {
		if (alwaysExpendOnPageLoad != null) return alwaysExpendOnPageLoad.booleanValue();
		ValueBinding vb = getValueBinding("alwaysExpendOnPageLoad");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : true;
	}

	public void setAlwaysExpendOnPageLoad(Boolean alwaysExpendOnPageLoad) {
		this.alwaysExpendOnPageLoad = alwaysExpendOnPageLoad;
	}
	
	public boolean isToggleable() {
		if (toggleable != null) return toggleable;
		ValueBinding vb = getValueBinding("toggleable");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : false;
	}

	public void setToggleable(boolean toggleable) {
		this.toggleable = toggleable;
	}

	/**
	 * Defaults to true, unlike collapsed, toggleable, closable and floatTop, which default to
	 * false.
	 */
	public boolean isVisible() {
		if (visible != null) return visible;
		ValueBinding vb = getValueBinding("visible");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : true;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isFloatTop() {
		if (floatTop != null) return floatTop;
		ValueBinding vb = getValueBinding("floatTop");
		Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_FLOAT_TOP;
	}

	public void setFloatTop(boolean floatTop) {
		this.floatTop = floatTop;
	}

	/**
	 * The value binding's result is cast to MethodBinding, so a bound expression must evaluate to
	 * a MethodBinding. getCloseListener works the same way.
	 */
	public MethodBinding getToggleListener() {
		if (toggleListener != null) return toggleListener;
		ValueBinding vb = getValueBinding("toggleListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setToggleListener(MethodBinding toggleListener) {
		this.toggleListener = toggleListener;
	}
	
	public MethodBinding getCloseListener() {
		if (closeListener != null) return closeListener;
		ValueBinding vb = getValueBinding("closeListener");
		return vb != null ? (MethodBinding)vb.getValue(getFacesContext()) : null;
	}

	public void setCloseListener(MethodBinding closeListener) {
		this.closeListener = closeListener;
	}
	
	public int getToggleSpeed() {
		return 500;
	}

	public int getCloseSpeed() {
		return 500;
	}
	
	/**
	 * Returns the "options" facet, or null when none is set.
	 */
	public UIComponent getOptions() {
		return getFacet("options");
	}
	
	/**
	 * super.broadcast first delivers the event to listeners registered on the component. Then the
	 * close or toggle method binding, if any, is invoked with the event as its only argument.
	 * Other event types get only the super handling.
	 */
	@Override
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		super.broadcast(event);
		FacesContext facesContext = FacesContext.getCurrentInstance();	
		
		if (event instanceof CloseEvent) {
			MethodBinding closeMe = getCloseListener();
			
			if (closeMe != null) {
				closeMe.invoke(facesContext, new Object[] {event});				
			};
			
		} else if (event instanceof ToggleEvent) {
			MethodBinding toggleMe = getToggleListener();	
			
			if (toggleMe != null) {
				toggleMe.invoke(facesContext, new Object[] {event});
			};
		}
	}

	/**
	 * Slot order must match restoreState exactly, and the array size must grow when a field is
	 * added. Listener bindings go through saveAttachedState, while the other slots hold the field
	 * values themselves, including nulls meaning unset.
	 */
	@Override
	public Object saveState(FacesContext context) {
		Object values[] = new Object[13];
		values[0] = super.saveState(context);
		values[1] = header;
		values[2] = footer;
		values[3] = collapsed;
		values[4] = closable;
		values[5] = style;
		values[6] = styleClass;
		values[7] = toggleable;
		values[8] = visible;
		values[9] = saveAttachedState(context, toggleListener);
		values[10] = saveAttachedState(context, closeListener);
		values[11] = alwaysExpendOnPageLoad;
		values[12] = floatTop;
		return ((Object) (values));
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		header = (String) values[1];
		footer = (String) values[2];
		collapsed = (Boolean) values[3];
		closable = (Boolean) values[4];
		style = (String) values[5];
		styleClass = (String) values[6];
		toggleable = (Boolean) values[7];
		visible = (Boolean) values[8];
		toggleListener = (MethodBinding) restoreAttachedState(context, values[9]);
		closeListener = (MethodBinding) restoreAttachedState(context, values[10]);
		alwaysExpendOnPageLoad = (Boolean) values[11];
		floatTop = (Boolean) values[12];
	}
}
