/*
 * Inequality test built on CompareTag: condition passes -1 and 1 as desired codes, so the body is
 * included whenever the comparison is not 0.
 */
package com.ralvafen.foundation.module.tag.logic;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import javax.servlet.jsp.JspException;

/**
 * 提供判断是否不相等逻辑 如：val1(类型：String),val2(类型:String) <not-equal variable=”val1”
 * value=”val2” > 1);如果variable，value同时是String类型，则两者值不相等。
 * 2);如果value是Double，Long类型，则两者数值不相等。
 * 
 */
public class NotEqualTag extends CompareTag implements ValueObjectContainer {

	public NotEqualTag() {
		super();
	}

	/**
	 * @see CompareTag#condition()
	 */
	protected boolean condition() throws JspException {
		// Example: variable "5" and value "5.0" both parse as 5.0, result 0, so the body is
		// skipped.
		return condition(-1, 1);
	}

	/**
	 * 设置valueObject（忽略）
	 */
	public void setValueObject(Object vo) {

	}

	public Object valueObject = null;

	/**
	 * 获取valueObject，一般不会调
	 */
	public Object getValueObject() {
		try {
			if (this.getParent() != null) {
				valueObject = ((ValueObjectContainer) this.getParent())
						.getValueObject();
			}
		} catch (Exception ex) {
			return null;
		}
		return valueObject;
	}
}
