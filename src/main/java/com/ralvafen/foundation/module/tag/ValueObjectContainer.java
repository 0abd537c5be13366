/*
 * Declares one property, a value object with a getter and setter.
 */
package com.ralvafen.foundation.module.tag;

public interface ValueObjectContainer {
	public void setValueObject(Object valueObject);
	public Object getValueObject();
}
