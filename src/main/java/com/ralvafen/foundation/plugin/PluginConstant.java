/*
 * Holds the two accepted values of a module's required element, which are always compared ignoring
 * case.
 */
package com.ralvafen.foundation.plugin;

public abstract class PluginConstant {

	private PluginConstant(){
		
	}
	
	public static final String REQUIRED_TRUE = "TRUE";
	
	public static final String REQUIRED_FALSE = "FALSE";
}
