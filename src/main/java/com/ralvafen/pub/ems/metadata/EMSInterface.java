/*
 * An interface that entities and business methods can list as a parent, identified by id and
 * interface class name.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSInterface extends EMSMetadata {

	static final String ID = "id";

	static final String INTERFACE_CLASS = "interfaceClass";

	static final String CHILD_METHOD = "childMethod";

	String getId();

	String getInterfaceClass();
}
