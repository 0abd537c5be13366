/*
 * A field of an entity or component that adds column mapping, a transient flag, a not-null flag, a
 * default value, an outer reference and a Java type to the base property data.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSProperty extends EMSBaseProperty {

	static final String TRANSIENT = "transient";

	static final String COLUMN_NAME = "columnName";

	static final String NOT_NULL = "notNull";

	static final String DEFAULT_VALUE = "defaultValue";

	static final String OUTER_REFERENCE = "outerReference";

	boolean isTransient();

	String getColumnName();

	boolean isNotNull();

	String getDefaultValue();

	EMSOuterReference getOuterReference();

	String getJavaType();

}
