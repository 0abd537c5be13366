/*
 * Radio-button variant of the code-table input component. It adds an optional after-change method
 * binding, keeps that binding in component state across requests, and points its Ajax on-change
 * handling at the controller's changedListener. The controller runs the after-change binding
 * before redrawing, and the tag handler fills it from a literal method name.
 */
package com.ralvafen.facesone.component.radiotablepanel;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;

public class RadioTablePanel extends CodeTableComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.RadioTableComponent";

	private static final String RADIO_TABLE_ON_CHANGE_LISTENER = "#{radioTablePanelController.changedListener}";

	private MethodBinding afterChangeListener;

	/**
	 * Prefers the binding set directly. Otherwise it evaluates an "afterChangeListener" value
	 * binding and casts the result to MethodBinding, returning null when neither exists.
	 */
	public MethodBinding getAfterChangeListener() {
		if (afterChangeListener != null) {
			return afterChangeListener;
		} else {
			ValueBinding vb = getValueBinding("afterChangeListener");
			return vb != null ? (MethodBinding) vb
					.getValue(getFacesContext()) : null;
		}
	}

	public void setAfterChangeListener(MethodBinding afterChangeListener) {
		this.afterChangeListener = afterChangeListener;
	}

	public String getClientComponentClassName() {
		return "RadioGroup";
	}

	/**
	 * Built on each call through AjaxUtils and always aimed at
	 * radioTablePanelController.changedListener.
	 */
	public MethodBinding getOnChangeListener() {
		return AjaxUtils.createOnChangeMethodBinding(this,
				RADIO_TABLE_ON_CHANGE_LISTENER);
	}

	public Object saveState(FacesContext context) {
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		// Slot order must match restoreState: index 0 holds the superclass state and index 1 the
		// attached after-change binding.
		values[1] = saveAttachedState(context, afterChangeListener);
		return values;
	}

	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		afterChangeListener = (MethodBinding) restoreAttachedState(context, values[1]);
	}

}
