/*
 * A database index on an entity, with its name, description, uniqueness flag and the properties it
 * covers.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSIndex extends EMSMetadata {

	static final String ID = "id";

	static final String UNIQUE = "unique";

	static final String PROPERTY = "property";

	String getId();

	String getName();

	String getDescription();

	boolean isUnique();

	List<? extends EMSProperty> getProperties();

	EMSEntity getEntity();
}
