/*
 * Equality test: condition passes DOUBLE_COMPARE, whose value is 0, as both desired codes, so the
 * body is included only when CompareTag's comparison yields 0.
 */
package com.ralvafen.foundation.module.tag.logic;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import javax.servlet.jsp.JspException;

/**
 * 提供判断是否相等逻辑 如：val1(类型：String),val2(类型:String) <equal variable=”val1” value=”val2” >
 * 1);如果variable，value同时是String类型，则两者值相等。 2);如果value是数值，则两者数值相等。
 */
public class EqualTag extends CompareTag implements ValueObjectContainer {

	public EqualTag() {

	}

	/**
	 * @see CompareTag#condition()
	 */
	protected boolean condition() throws JspException {
		return condition(CompareTag.DOUBLE_COMPARE, CompareTag.DOUBLE_COMPARE);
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

				// Passes the enclosing tag's value object through, so '$' attributes on nested
				// tags resolve against the same object; any failure returns null.
				valueObject = ((ValueObjectContainer) this.getParent())
						.getValueObject();
			}
		} catch (Exception ex) {
			return null;
		}
		return valueObject;
	}
}
