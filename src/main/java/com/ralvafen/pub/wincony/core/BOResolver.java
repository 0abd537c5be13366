/*
 * Contract for reading a value from a business object by following a property path.
 */
package com.ralvafen.pub.wincony.core;

public interface BOResolver {
	public Object getProperty(Object bo, String propertyPath) ;
}
