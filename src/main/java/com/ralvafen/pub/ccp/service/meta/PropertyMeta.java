/*
 * Interface describing one entity property: its read, write and required flags, its property kind,
 * the related entity, its Java type, and its array or collection element type.
 */
package com.ralvafen.pub.ccp.service.meta;

/**
 * 
 * 
 * <p>File: {@link com.ralvafen.pub.ccp.service.meta.PropertyMeta.java}
 * <p>Description: metadata of entity property</p>
 *
 */
public interface PropertyMeta extends MetaElement {
	boolean isReadable();

	boolean isWritable();

	boolean isRequired();

	MetaPropertyType getPropertyType();

	EntityMeta getRelateEntity();

	String getJavaType();

	boolean isArray();

	boolean isCollection();

	String getElementJavaType();
}
