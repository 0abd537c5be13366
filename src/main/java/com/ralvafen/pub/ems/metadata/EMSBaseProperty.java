/*
 * Read-only view of a property: its id, names, description, business type and owning metadata
 * node, with constants naming the matching attribute keys.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSBaseProperty extends EMSMetadata {

	static final String ID = "id";

	static final String DISPLAY_NAME = "displayName";

	static final String DESCRIPTION = "description";

	static final String BIZ_TYPE = "bizType";

	String getId();

	String getName();

	String getDisplayName();

	String getDescription();

	BizType getBizType();

	EMSMetadata getParent();

}
