/*
 * Interface for a relationship between two entities, role A and role B, giving each side's entity,
 * multiplicity and referencing property, and whether the relation is navigable in each direction.
 */
package com.ralvafen.pub.ccp.service.meta;

/**
 * 
 * 
 * <p>File: {@link com.ralvafen.pub.ccp.service.meta.RelationMeta.java}
 * <p>Description: metadata of entity relationship</p>
 *
 */
public interface RelationMeta extends MetaElement {
	EntityMeta getRoleAEntity();

	EntityMeta getRoleBEntity();

	MetaMultiplicity getRoleAMultiplicity();

	MetaMultiplicity getRoleBMultiplcity();

	PropertyMeta getRoleARefToRoleB();

	PropertyMeta getRoleBReftoRoleA();

	boolean isNavigable();

	boolean isReverseNavigable();
}
