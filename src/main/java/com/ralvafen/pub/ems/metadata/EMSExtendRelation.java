/*
 * An inheritance link between two entities of type T: getParent is the super entity and getChild
 * the sub entity. Unlike the other key constants, these keys are written with spaces.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSExtendRelation<T extends EMSEntity> extends EMSRelation {

	static final String PARENT_ENTITY_ID = "PARENT ENTITY ID";

	static final String PARENT_ENTITY = "PARENT ENTITY";

	static final String CHILD_ENTITY = "CHILD ENTITY";

	T getParent();

	T getChild();

}
