/*
 * Holds one named link from a source entity to a target entity, built by
 * DynamicEntityImpl.addReferences and kept in both entities' link lists. Its identity is
 * relationId alone: equals and hashCode use only that field, and getIdentifier returns it. A link
 * therefore stays distinct from every other link until it is given an id.
 */
package com.ralvafen.pub.ccp.service.ems.entity.impl;

import com.ralvafen.pub.ccp.service.ems.entity.DynEntityRelation;
import com.ralvafen.pub.ccp.service.ems.entity.DynamicEntity;

import java.io.Serializable;

public class DynEntityRelationImpl extends EntityImpl implements DynEntityRelation {

	private static final long serialVersionUID = 6686172624596738048L;

	/**
	 * Null for a link that has not been given an id; addReferences leaves it null.
	 */
	private Long relationId;

	private DynamicEntity sourceEntity;

	private DynamicEntity targetEntity;

	private String referenceName;

	public Long getRelationId() {
		return relationId;
	}

	public void setRelationId(Long relationId) {
		this.relationId = relationId;
	}

	public Serializable getIdentifier() {
		return getRelationId();
	}

	public DynamicEntity getSourceEntity() {
		return sourceEntity;
	}

	public void setSourceEntity(DynamicEntity sourceEntity) {
		this.sourceEntity = sourceEntity;
	}

	public DynamicEntity getTargetEntity() {
		return targetEntity;
	}

	public void setTargetEntity(DynamicEntity targetEntity) {
		this.targetEntity = targetEntity;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.ralvafen.pub.ccp.service.ems.entity.impl.DnyEntityRelationImpl@").append(
				Integer.toHexString(hashCode())).append("[ ");
		buffer.append("relationId").append("='").append(getRelationId()).append("' ");
		buffer.append("]");
		return buffer.toString();
	}

	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof DynEntityRelationImpl)) {
			return false;
		}
		DynEntityRelationImpl castOther = (DynEntityRelationImpl) other;
		// A link with no relationId is equal only to itself, so unsaved links stay distinct for
		// List.remove and contains.
		return (this.getRelationId() != null && castOther.getRelationId() != null
				&& this.getRelationId().equals(castOther.getRelationId()));
	}

	/**
	 * A null id gives 37 * 17 = 629, and relationId 10L gives 629 + 10 = 639, which agrees with
	 * equals, since equals only matches links with equal ids.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + (getRelationId() == null ? 0 : this.getRelationId().hashCode());
		return result;
	}
}
