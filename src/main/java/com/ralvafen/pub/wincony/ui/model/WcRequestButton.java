/*
 * Extends WcButton with a target string, an htmlTarget code, a url, a fieldNameParams string and a
 * WcPopupWindow link. Cloning saves a copy that has no button parameters and is named cloneName,
 * and whose disabled expression is passed through CommonUtils.replaceSectionName with oldName and
 * cloneName. The identifier returned by session.save goes into newCloneObjID.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcRequestButton extends WcButton implements Serializable {

	private String target;

	/** persistent field */
	private Long htmlTarget;

	/** persistent field */
	private String url;

	/** persistent field */
	private String fieldNameParams;

	/** persistent field */
	private WcPopupWindow popupWindow;

	/** full constructor */
	public WcRequestButton(String name, Long sectionType, Boolean isCommon,
			Integer width, Integer height, String style, String label,
			Boolean disabled, String disabledExpr, String tag, String onClick,
			Set buttonParameters, String target, Long htmlTarget, String url,
			String fieldNameParams, WcPopupWindow popupWindow) {
		// The first twelve arguments go to WcButton; the remaining five are stored here without
		// checks.
		super(name, sectionType, isCommon, width, height, style, label,
				disabled, disabledExpr, tag, onClick, buttonParameters);
		this.target = target;
		this.htmlTarget = htmlTarget;
		this.url = url;
		this.fieldNameParams = fieldNameParams;
		this.popupWindow = popupWindow;
	}

	/** default constructor */
	public WcRequestButton() {
	}

	/** minimal constructor */
	public WcRequestButton(Set buttonParameters, WcPopupWindow popupWindow) {
		// Only the button parameters reach WcButton; popupWindow is kept here, and the other four
		// fields of this class stay null.
		super(buttonParameters);
		this.popupWindow = popupWindow;
	}

	public String getTarget() {
		return this.target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Long getHtmlTarget() {
		return this.htmlTarget;
	}

	public void setHtmlTarget(Long htmlTarget) {
		this.htmlTarget = htmlTarget;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFieldNameParams() {
		return this.fieldNameParams;
	}

	public void setFieldNameParams(String fieldNameParams) {
		this.fieldNameParams = fieldNameParams;
	}

	public WcPopupWindow getPopupWindow() {
		return this.popupWindow;
	}

	public void setPopupWindow(WcPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pageSectionId",
				getPageSectionId()).toString();
	}

	protected void entitySelfClone(Collection c) throws Exception {
		WcRequestButton button = (WcRequestButton) BeanUtils.cloneBean(this);
		// Null is passed so the copy is not saved with the original's parameter set.
		button.setButtonParameters(null);
		button.setName(cloneName);
		// The name is set before the expression is rewritten, but the rewrite takes oldName and
		// cloneName explicitly, so it does not depend on the copy's current name.
		button.setDisabledExpr(CommonUtils.replaceSectionName(button
				.getDisabledExpr(), oldName, cloneName));
		newCloneObjID = session.save(button);
	}

	/**
	 * Only delegates to WcButton, so this class queues no further objects of its own.
	 */
	protected void setNextCloneObjs() throws Exception {
		super.setNextCloneObjs();
	}

}
