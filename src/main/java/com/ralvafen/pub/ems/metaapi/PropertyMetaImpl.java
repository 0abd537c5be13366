/*
 * Describes an entity property built from one of four sources: a plain property, a key, a
 * component or a reference relation. Each source sets its own property type (NORMAL, COMPONENT or
 * RELATION) and Java type. A relation is read from the given entity's side, so the name, element
 * type and collection flag come from the opposite role. The owning entity is attached afterwards
 * through setEntity.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaPropertyType;
import com.ralvafen.pub.ccp.service.meta.PropertyMetaAdapter;
import com.ralvafen.pub.ems.metadata.EMSComponent;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSProperty;
import com.ralvafen.pub.ems.metadata.EMSReferenceRelation;

class PropertyMetaImpl  extends PropertyMetaAdapter{

	
	private static final long serialVersionUID = -6231285982927676978L;

	private String javaType;
	
	private boolean required;
	
	private boolean collection;
	
	private String elementJavaType;
	
	private MetaPropertyType propertyType;
	
	private EntityMeta parentEntity;
	
	private MetaDesignPhase designPhase;
	
	protected PropertyMetaImpl(EMSProperty emsProperty){
		this.name = emsProperty.getName();
		this.description = emsProperty.getDescription();
		this.label = emsProperty.getDisplayName();
		this.propertyType = MetaPropertyType.NORMAL;
		// When the property has no explicit Java type, the Java type name of its business type is
		// used instead.
		this.javaType = emsProperty.getJavaType()==null? emsProperty.getBizType().getJavaTypeName():emsProperty.getJavaType();
		this.designPhase =  MetaUtil.toDesignPhase(emsProperty.isCoreLayer());
	}
	
	protected PropertyMetaImpl(EMSKey emsKey){
		this.name = emsKey.getName();
		this.description = emsKey.getName();
		this.label = emsKey.getName();
		this.propertyType = MetaPropertyType.NORMAL;
		// Keys are always typed java.lang.Long, the same type MethodMetaImpl gives key accessors.
		this.javaType = "java.lang.Long";
		this.designPhase =  MetaUtil.toDesignPhase(emsKey.isCoreLayer());
	}
	
	
	protected PropertyMetaImpl(EMSComponent<? extends EMSProperty> emsComponent){
		this.name = emsComponent.getName();
		this.description = emsComponent.getDescription();
		this.label = emsComponent.getDisplayName();
		this.propertyType = MetaPropertyType.COMPONENT;
		this.javaType = emsComponent.getFullClassName();
		this.designPhase =  MetaUtil.toDesignPhase(emsComponent.isCoreLayer());
	}
	
	
	/**
	 * The label is the relation's name, while the property's name is the role name chosen below.
	 */
	protected PropertyMetaImpl(EMSReferenceRelation emsRelation ,EMSEntity<EMSProperty> emsEntity){
		this.description = emsRelation.getDescription();
		this.label = emsRelation.getName();
		this.propertyType = MetaPropertyType.RELATION;
	
		// The entities are compared with equals, and any entity that is not role A is treated as
		// role B. For example, for A to B with ZERO_OR_MANY seen from A: the name is the role A
		// name, the type is java.util.List and the element type is B's class.
		if(emsRelation.getRoleA().equals(emsEntity)){
			this.name= emsRelation.getRoleAName();
			this.elementJavaType = emsRelation.getRoleB().getFullClassName();
			// ONE and ZERO_OR_ONE give a single reference typed as the other entity's class, with
			// collection left false.
			if(emsRelation.getRoleA2RoleBMultitype() == EMSReferenceRelation.ONE_OR_MANY 
				  || emsRelation.getRoleA2RoleBMultitype() == EMSReferenceRelation.ZERO_OR_MANY ){
				this.collection = true;
				this.javaType = "java.util.List";
			}else
				this.javaType = emsRelation.getRoleB().getFullClassName();
		}	
		else{
			this.name= emsRelation.getRoleBName();
			this.elementJavaType = emsRelation.getRoleA().getFullClassName();
			if(emsRelation.getRoleB2RoleAMultitype() == EMSReferenceRelation.ONE_OR_MANY
				|| emsRelation.getRoleB2RoleAMultitype() == EMSReferenceRelation.ZERO_OR_MANY ){
				// This mirrors the role A branch, using the B-to-A multiplicity and role A's
				// class.
				this.collection = true;
				this.javaType = "java.util.List";
			}
			else
				this.javaType = emsRelation.getRoleA().getFullClassName();
					
		}
		this.designPhase =  MetaUtil.toDesignPhase(emsRelation.isCoreLayer());
	}
	

	@Override
	public String getJavaType() {
		return javaType;
	}

	@Override
	public MetaPropertyType getPropertyType() {
		
		return propertyType;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	@Override
	public EntityMeta getParent() {
		return parentEntity;
	}
	public void setEntity(EntityMeta entity){
		this.parentEntity = entity;
	}
	@Override
	public MetaDesignPhase getDesignPhase() {
		return designPhase;
	}
	@Override
	public String getElementJavaType(){
		// Only relation properties set elementJavaType; every other property falls back to the
		// adapter's result.
		if(elementJavaType !=null)
			return this.elementJavaType;
		else
			return super.getElementJavaType();
	}
	@Override
	public boolean isCollection(){
		return collection;
	}
}
