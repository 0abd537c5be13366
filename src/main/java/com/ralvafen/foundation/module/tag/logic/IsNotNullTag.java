/*
 * Inverts IsNullTag by asking for false, so the body is included when value is not null after '$'
 * resolution.
 */
package com.ralvafen.foundation.module.tag.logic;

import javax.servlet.jsp.JspException;

/**
 * 提供判断value是否不为null的逻辑
 */
public class IsNotNullTag extends IsNullTag {
	public IsNotNullTag() {

	}

	/**
	 * @see IsNullTag#condition()
	 */
	protected boolean condition() throws JspException {
		return condition(false);
	}
}
