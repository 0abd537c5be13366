package com.ralvafen.pub.ccp.service.meta;

/**
 * 
 * 
 * <p>File: {@link com.ralvafen.pub.ccp.service.meta.ParameterMeta.java}
 * <p>Description: metadata of method parameter</p>
 *
 */
public interface ParameterMeta extends MetaElement {
	/**
	 * Metadata for one method parameter; position and element type describe it within its method.
	 */
	boolean isArray();

	boolean isCollection();

	String getElementJavaType();

	int getPosition();

	String getJavaType();

	EntityMeta getRelevantEntity();
}
