/*
 * One parameter of a business method, with its position seq, Java type, description and owning
 * method.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSParameter extends EMSMetadata {

	static final String SEQ = "seq";

	static final String JAVA_TYPE = "javaType";

	static final String DESCRIPTION = "description";

	int getSeq();

	String getJavaType();

	String getDescription();

	EMSBizMethod getBizMethod();
}
