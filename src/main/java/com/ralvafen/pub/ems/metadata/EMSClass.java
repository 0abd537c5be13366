/*
 * Common shape of a class in the model: id, names, package and description, plus its list of
 * properties of type T. The constants are the attribute keys for these values.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSClass<T extends EMSBaseProperty> extends EMSMetadata {

	static final String ID = "id";

	static final String DISPLAY_NAME = "displayName";

	static final String PACKAGE_NAME = "packageName";

	static final String DESCRIPTION = "description";

	static final String PROPERTY = "property";

	String getId();

	String getDisplayName();

	String getPackageName();

	String getDescription();

	String getFullClassName();

	List<T> getProperties();
}
