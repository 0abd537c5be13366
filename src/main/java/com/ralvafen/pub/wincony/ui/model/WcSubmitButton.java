/*
 * Submit button section that adds an action string and a method string to the button fields. Its
 * clone step saves a copy under cloneName. The copy has its button parameters cleared, and
 * references to oldName in its disabled expression are rewritten to cloneName.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 提交按钮组件
 * 
 */
public class WcSubmitButton extends WcButton implements Serializable {

	/** 
	 * 按钮“提交动作”属性<br>
	 * Submit按钮提交时所要进行的操作
	 * */
	private String action;

	/** 
	 * 按钮“提交方式”属性<br>
	 * Submit按钮所要进行的操作方式
	 * */
	private String method;

	

	/** 全参数构造方法*/
	public WcSubmitButton(String name, Long sectionType, 
			Boolean isCommon, Integer width, Integer height, String style,
			String label, Boolean disabled,
			String disabledExpr, String tag, String onClick,
			Set buttonParameters, String action, String method) {
		// All shared button settings go to the superclass; only action and method are held here.
		super(name, sectionType, isCommon, width, height,style, label, disabled,disabledExpr,tag, onClick,
				buttonParameters);
		this.action = action;
		this.method = method;
	}

	/** 默认构造方法*/
	public WcSubmitButton() {
	}

	/**
	 * Sets only the button parameters; action and method stay null.
	 */
	public WcSubmitButton(Set buttonParameters) {
		super(buttonParameters);
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMethod() {
		return this.method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
	
	
	/**
	 * Prints only the page section id, so two submit buttons with the same id look the same in
	 * logs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pageSectionId",
				this.getPageSectionId()).toString();
	}
	
	/**复制提交按钮详细信息。
	 * @throws Exception
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		// The copy starts with this button's bean properties before its parameters and name are
		// changed.
		WcSubmitButton submitbun=(WcSubmitButton) BeanUtils.cloneBean(this);
		//设置按钮参数为空。
		submitbun.setButtonParameters(null);
		//禁用条件中引用的信息组件要修改。
		submitbun.setDisabledExpr(CommonUtils.replaceSectionName(
				submitbun.getDisabledExpr(),this.oldName,this.cloneName));
		submitbun.setName(this.cloneName);
		// The saved copy's id is stored in newCloneObjID for the later clone steps to use.
		this.newCloneObjID = session.save(submitbun);
	}

}
