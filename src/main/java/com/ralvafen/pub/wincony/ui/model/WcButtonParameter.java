/*
 * Button-parameter entity whose clone step saves one copy of itself and queues nothing more, so
 * the recursion ends here.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcButtonParameter extends BaseCloneEntity implements Serializable{

	private java.lang.Long buttonParameterId;
	private java.lang.String name;

	private java.lang.String value;

	/**
	 * Parent button; during a clone, WcButton sets it to the loaded new button before this entity
	 * saves itself.
	 */
	private com.ralvafen.pub.wincony.ui.model.WcButton button;

	public WcButtonParameter(java.lang.String name, java.lang.String value, com.ralvafen.pub.wincony.ui.model.WcButton button) {
		this.name = name;
		this.value = value;
		this.button = button;
	}

	public WcButtonParameter() {
	}

	public java.lang.Long getButtonParameterId() {
		return this.buttonParameterId;
	}

	public void setButtonParameterId(java.lang.Long buttonParameterId) {
		this.buttonParameterId = buttonParameterId;
	}

	public java.lang.String getName() {
		return this.name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getValue() {
		return this.value;
	}

	public void setValue(java.lang.String value) {
		this.value = value;
	}

	public com.ralvafen.pub.wincony.ui.model.WcButton getButton() {
		return this.button;
	}

	public void setButton(com.ralvafen.pub.wincony.ui.model.WcButton button) {
		this.button = button;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("buttonParameterId", getButtonParameterId())
			.toString();
	}

	/**
	 * When this runs, WcButton has already set this instance's button to the new button, so the
	 * copy saved here is built from it. The collection c is not used, and the id returned by save
	 * becomes newCloneObjID.
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		WcButtonParameter btnPara =  (WcButtonParameter)BeanUtils.cloneBean(this);
		newCloneObjID  = session.save(btnPara);
	}
}
