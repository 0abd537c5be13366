/*
 * Holds a grid cell's layout attributes for a renderer to read. Each getter returns the value set
 * through its setter, or else evaluates the value binding of the same name, so a literal set on
 * the component wins over an expression. Only the set fields go into the saved state, in a fixed
 * order that restoreState reads back by position.
 */
package com.ralvafen.foundation.web.taglib.layout.cell;

import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * One cell of a smart panel grid holding its children, with the cell's span (a colspan or rowspan
 * of 0 takes the rest of the row or grid), alignment, width and style.
 */
public class HtmlGridCell extends UIPanel {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.layout.cell.HtmlGridCell";

	private Integer colspan;

	private Integer rowspan;

	private String align;

	private String valign;

	private String width;

	private String style;

	private String styleClass;

	/**
	 * Shared lookup for every getter: a non-null field is returned as is. Otherwise the binding
	 * under name is evaluated in the current faces context, and with neither the result is null.
	 */
	private Object bound(Object field, String name) {
		if (field != null) {
			return field;
		}
		ValueBinding vb = getValueBinding(name);
		return vb != null ? vb.getValue(getFacesContext()) : null;
	}

	/**
	 * 1 unless set.
	 */
	public int getColspan() {
		// The cast to Number rather than Integer accepts any numeric binding result, e.g. a Long 3
		// from an expression gives 3; a binding that yields a non-number throws ClassCastException
		// here.
		Number v = (Number) bound(colspan, "colspan");
		return v != null ? v.intValue() : 1;
	}

	public void setColspan(int colspan) {
		// Boxed so that a null field can mean unset; once set, even to 1, the colspan binding is
		// no longer consulted.
		this.colspan = Integer.valueOf(colspan);
	}

	/**
	 * 1 unless set.
	 */
	public int getRowspan() {
		Number v = (Number) bound(rowspan, "rowspan");
		return v != null ? v.intValue() : 1;
	}

	public void setRowspan(int rowspan) {
		this.rowspan = Integer.valueOf(rowspan);
	}

	public String getAlign() {
		return (String) bound(align, "align");
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getValign() {
		return (String) bound(valign, "valign");
	}

	public void setValign(String valign) {
		this.valign = valign;
	}

	public String getWidth() {
		return (String) bound(width, "width");
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getStyle() {
		return (String) bound(style, "style");
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		return (String) bound(styleClass, "styleClass");
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public Object saveState(FacesContext context) {
		// Slot 0 holds the base state and slots 1 to 7 follow in the order restoreState reads
		// them, so a new attribute goes at the end of both arrays.
		return new Object[] { super.saveState(context), colspan, rowspan, align, valign, width, style, styleClass };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		colspan = (Integer) values[1];
		rowspan = (Integer) values[2];
		align = (String) values[3];
		valign = (String) values[4];
		width = (String) values[5];
		style = (String) values[6];
		styleClass = (String) values[7];
	}
}
