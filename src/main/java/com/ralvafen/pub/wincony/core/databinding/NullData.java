/*
 * Holds a class name, "java.lang.String" by default, as a read and write bean property.
 */
package com.ralvafen.pub.wincony.core.databinding;

public class NullData {
	
	String realClassName = "java.lang.String";

	public String getRealClassName() {
		return realClassName;
	}

	public void setRealClassName(String realClassName) {
		this.realClassName = realClassName;
	}
	
	
}
