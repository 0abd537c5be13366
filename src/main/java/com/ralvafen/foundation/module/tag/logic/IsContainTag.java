/*
 * Includes its body when collectionValue contains value, using the collection's own contains, so
 * equality follows that collection's rules. It also acts as a ValueObjectContainer that forwards
 * its parent's value object to nested tags.
 */
package com.ralvafen.foundation.module.tag.logic;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import java.util.Collection;

import javax.servlet.jsp.JspException;

/**
 * 提供判断集合是否包含value的逻辑
 */
public class IsContainTag extends ConditionalTag implements ValueObjectContainer {
	public IsContainTag() {

	}
	
	private Collection collectionValue;

	/**
	 * @return the collectionValue
	 */
	public Collection getCollectionValue() {
		return collectionValue;
	}

	/**
	 * @param collectionValue
	 *            the collectionValue to set
	 */
	public void setCollectionValue(Collection collectionValue) {
		this.collectionValue = collectionValue;
	}

	/**
	 * @see ConditionalTag#condition()
	 */
	protected boolean condition() throws JspException {
		// A null collectionValue makes this throw NullPointerException; value may already have
		// been resolved from a '$' expression.
		return collectionValue.contains(value);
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
