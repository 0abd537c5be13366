/*
 * Pairs a locator class name with a locator method name. The setters' javaClass and javaMethod
 * parameters are stored into those locator fields unchanged.
 */
package com.ralvafen.pub.ccp.xms.management.model;

public class BindModel {

	private String locatorClassName;
	private String locatorMethod;

	public String getLocatorClassName() {
		return locatorClassName;
	}

	public void setLocatorClassName(String javaClass) {
		this.locatorClassName = javaClass;
	}

	public String getLocatorMethod() {
		return locatorMethod;
	}

	public void setLocatorMethod(String javaMethod) {
		this.locatorMethod = javaMethod;
	}

}
