/*
 * A class-like component that holds EMSProperty values and has its own class name, an outer-import
 * flag and an owning entity.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSComponent<T extends EMSProperty> extends EMSClass<T> {

	static final String CLASS_NAME = "className";

	String getClassName();

	boolean isOuterImport();

	EMSEntity getEntity();
}
