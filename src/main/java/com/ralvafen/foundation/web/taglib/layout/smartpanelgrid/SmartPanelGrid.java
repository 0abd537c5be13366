/*
 * Grid component that adds two comma separated per-column settings, widths and style classes, to
 * the inherited grid. Each getter returns the locally set value when it is not blank and otherwise
 * evaluates the value binding of the same property name, so a blank local value still falls back
 * to the binding. saveState and restoreState carry both local values alongside the inherited state
 * across requests.
 */
package com.ralvafen.foundation.web.taglib.layout.smartpanelgrid;

import com.ralvafen.foundation.web.taglib.layout.panelgrid.PanelGrid;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * SmartPanelGrid
 * <p/>
 * Represents a grid consisting of rows and columns, with comma separated
 * width and style class allocations for its columns.
 *
 * extend from
 * @see javax.faces.component.html.HtmlPanelGrid <p/>
 */
public class SmartPanelGrid extends PanelGrid {
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.layout.smartpanelgrid.SmartPanelGrid";

	private String widthAllocation;

	private String styleClassAllocation;

	public String getWidthAllocation() {
		if (StringUtils.isNotBlank(this.widthAllocation)) {
			return this.widthAllocation;
		} else {
			ValueBinding vb = getValueBinding("widthAllocation");
			return vb != null ? (String) vb.getValue(getFacesContext()) : null;
		}
	}

	public void setWidthAllocation(String widthAllocation) {
		this.widthAllocation = widthAllocation;
	}

	public String getStyleClassAllocation() {
		if (StringUtils.isNotBlank(this.styleClassAllocation)) {
			return styleClassAllocation;
		} else {
			ValueBinding vb = getValueBinding("styleClassAllocation");
			return vb != null ? (String) vb.getValue(getFacesContext()) : null;
		}
	}

	public void setStyleClassAllocation(String styleClassAllocation) {
		this.styleClassAllocation = styleClassAllocation;
	}

	/**
	 * The state layout is fixed: index 0 holds the inherited state, 1 the width allocation and 2
	 * the style class allocation; restoreState reads the same positions, so the two methods must
	 * change together.
	 */
	public Object saveState(FacesContext context) {
		Object values[] = new Object[3];
		values[0] = super.saveState(context);
		values[1] = this.widthAllocation;
		values[2] = this.styleClassAllocation;
		return values;
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		this.widthAllocation = (String) values[1];
		this.styleClassAllocation = (String) values[2];
	}

}
