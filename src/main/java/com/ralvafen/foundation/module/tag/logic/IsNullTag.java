/*
 * Includes its body when value is null; condition(desired) compares the null test with a flag so
 * IsNotNullTag reuses it with false.
 */
package com.ralvafen.foundation.module.tag.logic;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import javax.servlet.jsp.JspException;

/**
 * 提供判断value是否为null的逻辑
 */
public class IsNullTag extends ConditionalTag implements ValueObjectContainer {
	public IsNullTag() {

	}

	/**
	 * @see ConditionalTag#condition()
	 */
	protected boolean condition() throws JspException {
		return condition(true);
	}

	/**
	 * 判断value是否为null，并与期待的结果比较。
	 */
	protected boolean condition(boolean desired) throws JspException {
		boolean isNull = false;

		// A '$' string whose resolution fails stays as the raw string, so it counts as not null.
		if (null == value) {
			isNull = true;
		}

		return isNull == desired;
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
