/*
 * Inverts IsEmptyTag by asking for false, so null and values that are not a String, Collection or
 * Map pass as not empty.
 */
package com.ralvafen.foundation.module.tag.logic;

import javax.servlet.jsp.JspException;

/**
 * 提供判断value是否为非空的逻辑
 */
public class IsNotEmptyTag extends IsEmptyTag {
	public IsNotEmptyTag() {

	}

	/**
	 * @see IsEmptyTag#condition()
	 */
	protected boolean condition() throws JspException {
		return condition(false);
	}
}
