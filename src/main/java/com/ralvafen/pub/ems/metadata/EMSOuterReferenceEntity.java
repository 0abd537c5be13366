/*
 * An outer reference to an entity, giving the entity and its module as strings.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSOuterReferenceEntity extends EMSOuterReference {

	String getEntityName();

	String getModuleName();

}
