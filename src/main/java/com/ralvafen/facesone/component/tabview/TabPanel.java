/*
 * Tab panel that extends the MyFaces panel tab with a validation flag, a validation group, a
 * target message id and a tab index, each read from its local value and then from a same-named
 * value binding. The local values are saved after the inherited tab state. TabPanelHandler reads
 * the tab index to decide which tab's content to build when the parent TabView switches tabs on
 * the server. getParameterValue reads named UIParameter children placed inside the tab.
 */
package com.ralvafen.facesone.component.tabview;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTab;

public class TabPanel extends HtmlPanelTab {

	private final static boolean DEFAULT_CAUSE_VALIDATION = false;

	private Boolean causeValidation;

	private String validationGroup;

	private String targetMessageId;

	private Integer tabIndex;

	@Override
	public Object saveState(FacesContext facesContext) {
		// Slot order must stay in step with restoreState; slot 0 holds the inherited tab state.
		Object values[] = new Object[5];
		values[0] = super.saveState(facesContext);
		values[1] = causeValidation;
		values[2] = validationGroup;
		values[3] = targetMessageId;
		values[4] = tabIndex;
		return values;
	}

	@Override
	public void restoreState(FacesContext facesContext, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(facesContext, values[0]);
		causeValidation = (Boolean) values[1];
		validationGroup = (String) values[2];
		targetMessageId = (String) values[3];
		tabIndex = (Integer) values[4];
	}

	public boolean isCauseValidation() {
		if (causeValidation != null) {
			return causeValidation;
		}
		ValueBinding vb = getValueBinding("causeValidation");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_CAUSE_VALIDATION;
	}

	public void setCauseValidation(boolean causeValidation) {
		this.causeValidation = causeValidation;
	}

	public String getValidationGroup() {
		// A blank local string counts as unset and falls through to the binding.
		if (StringUtils.isNotBlank(validationGroup)) {
			return validationGroup;
		}
		ValueBinding vb = getValueBinding("validationGroup");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setValidationGroup(String validationGroup) {
		this.validationGroup = validationGroup;
	}

	public String getTargetMessageId() {
		if (StringUtils.isNotBlank(targetMessageId)) {
			return targetMessageId;
		}
		ValueBinding vb = getValueBinding("targetMessageId");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setTargetMessageId(String targetMessageId) {
		this.targetMessageId = targetMessageId;
	}

	public Integer getTabIndex() {
		if (tabIndex != null) {
			return tabIndex;
		}
		ValueBinding vb = getValueBinding("tabIndex");
		// No default: a null index makes TabPanelHandler skip this tab's content under server-side
		// switching once the tree already has a parent.
		return vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

	public Object getParameterValue(String name) {
		List children = getChildren();
		Iterator it = children.iterator();
		// Only direct children are scanned and the first UIParameter with a matching name wins;
		// name must not be null since equals is called on it, and null is returned both for no
		// match and for a matching parameter whose value is null.
		while (it.hasNext()) {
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
