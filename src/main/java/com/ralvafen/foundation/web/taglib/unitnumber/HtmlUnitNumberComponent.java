/*
 * A number input that adds a unit and always disallows negative values. Its state array has two
 * slots: the superclass state and the unit. getUnit uses the local unit and otherwise a "unit"
 * binding. getSymbol maps cm, kg and m2 to display labels. The client side is handled by the
 * UnitNumber script.
 */
package com.ralvafen.foundation.web.taglib.unitnumber;

import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlUnitNumberComponent extends HtmlNumberComponent {
	
	public static final String UNITNUMBER_COMPONENT = "com.ralvafen.foundation.taglibs.UnitNumberComponent";
	private String unit;
	
	/**
	 * This expects the two-slot array from saveState: slot 0 goes to the superclass and slot 1 is
	 * the unit.
	 */
	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		this.unit = (String) values[1];
	}

	public Object saveState(FacesContext context) {
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = this.unit;
		return values;
	}
	
	public String getUnit() {
		if(StringUtils.isNotBlank(this.unit)) {
			return this.unit;
		} else {
			ValueBinding _vb = getValueBinding("unit");
			return _vb != null ? (String) _vb.getValue(getFacesContext()) : null;
		}
	}

	
	/**
	 * This reads only the local field, not the binding. The match ignores case, so "KG" gives
	 * "(kg)". "m2" gives a label with sup markup, and any other unit gives null.
	 */
	public String getSymbol() {
		String symbolStr = null;
		if (StringUtils.isNotBlank(this.unit)) {
			if ("cm".equalsIgnoreCase(this.unit)) {
				symbolStr = "(cm)";
			} else if ("kg".equalsIgnoreCase(this.unit)) {
				symbolStr = "(kg)";
			} else if ("m2".equalsIgnoreCase(this.unit)) {
				symbolStr = "(m<sup>2</sup>)";
			}
		}
		return symbolStr;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Client-side component 
	 */
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/UnitNumber.js";
	}

	public String getClientComponentClassName() {
		return "UnitNumber";
	}
	
	/**
	 * Always false, whatever the superclass or the page would allow.
	 */
	public boolean isAllowNegative(){
		return false;
	}

}
