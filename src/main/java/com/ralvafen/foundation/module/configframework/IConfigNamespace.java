/*
 * Implementations return a single string from supportXPath.
 */
package com.ralvafen.foundation.module.configframework;

public interface IConfigNamespace {
	
	public String supportXPath ();
	
}
