package com.ralvafen.pub.ccp.xms.impl.service.model;

import java.io.Serializable;

/**
 * This entity contains the location information of extension service
 * implementation.
 */
public class ServiceExtServiceLocation implements Serializable {
	/**
	 * This class is a plain Serializable value holder and not an entity, so it has no identifier,
	 * equals or hashCode.
	 */
	private static final long serialVersionUID = -2856009170349996221L;

	// Fields
	private String locatorClassName = null;

	/**
	 * The locator method is held here next to the locator class name; the factory shown reads the
	 * class name from the implementation instead.
	 */
	private String locatorMethod = null;

	/**
	 * Retrieve the locator class name.
	 * 
	 * @return the locator class name
	 */
	public String getLocatorClassName() {
		return locatorClassName;
	}

	/**
	 * Set the locator class Name.
	 * 
	 * @param locatorClassName
	 *            The locatorClassName to be set.
	 */
	public void setLocatorClassName(String locatorClassName) {
		this.locatorClassName = locatorClassName;
	}

	/**
	 * Retrieve the locator method. Result: String
	 * 
	 * @return the locator method
	 */
	public String getLocatorMethod() {
		return locatorMethod;
	}

	/**
	 * Set the locator method.
	 * 
	 * @param locatorMethod
	 *            The locatorMethod to be set.
	 */
	public void setLocatorMethod(String locatorMethod) {
		this.locatorMethod = locatorMethod;
	}
}
