/*
 * Named, directed link from a source dynamic entity to a target, with its own id.
 */
package com.ralvafen.pub.ccp.service.ems.entity;

public interface DynEntityRelation extends Entity {

	public Long getRelationId();

	public DynamicEntity getSourceEntity();

	public DynamicEntity getTargetEntity();

	public String getReferenceName();
}
