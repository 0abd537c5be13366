/*
 * Tests whether value is empty: an empty String, Collection or Map counts as empty, and
 * condition(desired) compares that result with the desired flag so IsNotEmptyTag can reuse it with
 * false.
 */
package com.ralvafen.foundation.module.tag.logic;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * 提供判断value是否为空（空字符串、空Collection、空Map）的逻辑
 */
public class IsEmptyTag extends ConditionalTag implements ValueObjectContainer {
	public IsEmptyTag() {

	}

	/**
	 * @see ConditionalTag#condition()
	 */
	protected boolean condition() throws JspException {
		return condition(true);
	}

	/**
	 * 判断value是否为空，并与期待的结果比较。
	 */
	protected boolean condition(boolean desired) throws JspException {
		boolean isEmpty = false;

		// null and any other type, such as a Number, count as not empty.
		if (null != value) {
			if (value instanceof String) {
				String strValue = (String) value;
				isEmpty = (strValue.length() < 1);
			} else if (value instanceof Collection) {
				Collection collValue = (Collection) value;
				isEmpty = collValue.isEmpty();
			} else if (value instanceof Map) {
				Map mapValue = (Map) value;
				isEmpty = mapValue.isEmpty();
			}
		}

		// Example: value "" gives isEmpty true, so this tag passes and IsNotEmptyTag fails; value
		// null makes IsNotEmptyTag pass.
		return isEmpty == desired;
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
