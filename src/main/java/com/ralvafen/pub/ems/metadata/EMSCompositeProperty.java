/*
 * A composite type in a module that groups components and properties of type T and flags whether
 * it is imported from outside; that flag's key string is "outImport".
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSCompositeProperty<T extends EMSBaseProperty> extends
		EMSClass<T> {

	static final String OUTER_IMPORT = "outImport";

	static final String COMPONENT = "component";

	public EMSModule getModule();

	public List<? extends EMSComponent> getComponents();

	boolean isOuterImport();

}
