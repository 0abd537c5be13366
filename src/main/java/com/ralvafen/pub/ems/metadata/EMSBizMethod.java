/*
 * Describes a business method on an entity: its modifiers as an int, return type, body text,
 * parameters, declared exception types and parent interfaces. getParent returns the owning entity.
 * The constants are attribute keys; PARENT_INTERFACE, EXCEPTION_TYPE and PARAMETER are singular
 * even though their getters return lists.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSBizMethod extends EMSMetadata {

	static final String ID = "id";

	static final String JAVA_MODIFIERS = "javaModifiers";

	static final String RETURN_JAVA_TYPE = "returnJavaType";

	static final String DISPLAY_NAME = "displayName";

	static final String DESCRIPTION = "description";

	static final String BODY = "body";

	static final String PARENT_INTERFACE = "parentInterface";

	static final String EXCEPTION_TYPE = "exceptionType";

	static final String PARAMETER = "parameter";

	String getId();

	int getJavaModifier();

	String getDisplayName();

	String getDescription();

	String getReturnJavaType();

	String getBody();

	List<? extends EMSInterface> getParentInterfaces();

	List<? extends EMSParameter> getParameters();

	List<String> getExceptionTypes();

	EMSEntity getParent();

}
