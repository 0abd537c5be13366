/*
 * Button page-section entity that clones its parameters along with itself. Its setNextCloneObjs
 * runs after the button's own copy has been saved and loads that copy by newCloneObjID. It then
 * queues a copy of each parameter pointed at the new button, and the base clone loop saves each
 * one through WcButtonParameter.entitySelfClone.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcButton extends WcPageSection implements Serializable {

	private String 	style;
	private String 	label;
	private Boolean disabled;
	private String 	disabledExpr;
	private String 	tag;
	private String 	onClick;
	/**
	 * Starts as an empty set, and the constructors and setter turn a null argument into an empty
	 * set, so setNextCloneObjs can iterate it without a null check.
	 */
	private Set 	buttonParameters = new HashSet();

	public WcButton(java.lang.String name, java.lang.Long sectionType, java.lang.Boolean isCommon, java.lang.Integer width, java.lang.Integer height, java.lang.String style, java.lang.String label, java.lang.Boolean disabled, java.lang.String disabledExpr, java.lang.String tag, java.lang.String onClick, java.util.Set buttonParameters) {
		super(name, sectionType, isCommon, width, height);
		this.style = style;
		this.label = label;
		this.disabled = disabled;
		this.disabledExpr = disabledExpr;
		this.tag = tag;
		this.onClick = onClick;
		if(buttonParameters!=null) {
			this.buttonParameters = buttonParameters;
		}
	}

	public WcButton() {
	}

	public WcButton(Set buttonParameters) {
		if(buttonParameters==null) {
			this.buttonParameters = new HashSet();
		} else {
			this.buttonParameters = buttonParameters;
		}
	}

	public java.lang.String getStyle() {
		return this.style;
	}

	public void setStyle(java.lang.String style) {
		this.style = style;
	}

	public java.lang.String getLabel() {
		return this.label;
	}

	public void setLabel(java.lang.String label) {
		this.label = label;
	}

	public java.lang.Boolean getDisabled() {
		return this.disabled;
	}

	public void setDisabled(java.lang.Boolean disabled) {
		this.disabled = disabled;
	}

	public java.lang.String getDisabledExpr() {
		return this.disabledExpr;
	}

	public void setDisabledExpr(java.lang.String disabledExpr) {
		this.disabledExpr = disabledExpr;
	}

	public java.lang.String getTag() {
		return this.tag;
	}

	public void setTag(java.lang.String tag) {
		this.tag = tag;
	}

	public java.lang.String getOnClick() {
		return this.onClick;
	}

	public void setOnClick(java.lang.String onClick) {
		this.onClick = onClick;
	}

	public java.util.Set getButtonParameters() {
		return this.buttonParameters;
	}

	public void setButtonParameters(java.util.Set buttonParameters) {
		if(buttonParameters==null) {
			this.buttonParameters = new HashSet();
		} else {
			this.buttonParameters = buttonParameters;
		}
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("pageSectionId", getPageSectionId())
			.toString();
	}

	/**
	 * Needs newCloneObjID, so it must run after entitySelfClone has saved the button copy, which
	 * is the order the base cloneInDB uses.
	 */
	protected void setNextCloneObjs() throws Exception{
		super.setNextCloneObjs();
		// load gives a reference to the new button by its id, which becomes the parent of each
		// copied parameter.
		WcButton button  = (WcButton)session.load(WcButton.class, newCloneObjID);
		//clone button parameter
		Iterator iter = getButtonParameters().iterator();
		while(iter.hasNext()){
			WcButtonParameter btnPara = (WcButtonParameter)iter.next();
			WcButtonParameter newBtnPara = (WcButtonParameter)BeanUtils.cloneBean(btnPara);
			// Only the copy is re-parented; the original parameter is not passed to setButton.
			newBtnPara.setButton(button);
			// Each parameter is added on its own, not as a Set, so the base loop takes its
			// single-entity branch and calls its cloneInDB with the same session and names.
			nextCloneObjs.add(newBtnPara);
		}
	}
}
