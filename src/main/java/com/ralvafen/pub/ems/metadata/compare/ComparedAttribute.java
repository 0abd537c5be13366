/*
 * Holds one named attribute's new and old values from a comparison, and equalVersion reports
 * whether they match, counting two nulls as equal and exactly one null as a difference.
 */
package com.ralvafen.pub.ems.metadata.compare;

public class ComparedAttribute {
	/** newValue */
	private Object newValue;
	
	/** oldValue */
	private Object oldValue;
	
	/** attrName */
	private Object attrName;
	
	//constructor
	public ComparedAttribute(Object attrName, Object newValue, Object oldValue) {
		this.attrName = attrName;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}
	
	/**
	 * Compares with equals on the new value, so ("a", "a") gives true and (null, "x") gives false.
	 */
	public boolean equalVersion(){
		if(newValue == null && oldValue == null){
			return true;
		}

		if(newValue == null ||oldValue == null){
			return false;
		}
		
		if (newValue.equals(oldValue)){
			return true;
		}

		return false;
	}
	
	//getter for newValue
	public Object getNewValue() {
		return newValue;
	}

	//getter for oldValue
	public Object getOldValue() {
		return oldValue;
	}

	//getter for attrName
	public Object getAttrName() {
		return attrName;
	}

}
