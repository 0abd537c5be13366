/*
 * Contract for a record whose properties are read and written by name against an EntityMeta, which
 * also names the relations the record may have. Links are DynEntityRelation objects, kept both
 * from this entity to its targets and from other sources to this entity.
 */
package com.ralvafen.pub.ccp.service.ems.entity;

import com.ralvafen.pub.ccp.service.ems.meta.EntityMeta;

import java.util.List;

public interface DynamicEntity extends Entity {

	public Long getId();

	public void setId(Long id);

	public Object getPropertyValue(String name);

	public void setPropertyValue(String name, Object value);

	public String getEntityMetaIdentifier();

	public void setEntityMetaIdentifier(String identifier);

	public EntityMeta getEntityMeta();

	public void setEntityMeta(EntityMeta entityMeta);

	public boolean instanceOf(EntityMeta entityMeta);

	public List<DynEntityRelation> getAllReferenceds();

	public List<DynEntityRelation> getAllReferences();

	public List<DynEntityRelation> getReferences(String referenceName);

	public DynEntityRelation addReferences(String referenceName,
			DynamicEntity targetEntity);

	public boolean removeReference(DynamicEntity targetEntity);

	public boolean removeReference(DynEntityRelation relation);
}
