/*
 * Keeps an editable copy of an internal Entity: label, description, an id, declared properties and
 * outgoing relations, the entities that reference it, and an optional super entity. Each element
 * carries a Status. Items added since loading are dropped outright on removal, while persisted
 * ones are only marked deleted. copyFrom walks relations and the parent recursively, sharing a map
 * from internal Entity to copy so that each reachable entity is built once and loops end. copyTo
 * turns the statuses back into creates, removals and updates on the internal model. getId,
 * getProperties and getRelations merge declared members with those inherited through the super
 * entity chain.
 */
package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.BizType;
import com.ralvafen.pub.ccp.service.ems.meta.EMSMetaException;
import com.ralvafen.pub.ccp.service.ems.meta.EntityMeta;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Key;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.runtime.metadata.MetaHelper;
import com.ralvafen.pub.ems.runtime.metadata.MetaManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntityMetaImpl extends MetaElementImpl<Entity> implements EntityMeta {
	private static final long serialVersionUID = 7367784814040627375L;
	/**
	 * Qualified module identifier. Together with the name it forms getIdentifier and decides
	 * equals and hashCode.
	 */
	protected String moduleIdentifier;
	protected String label;
	protected String desc;
	protected IdMetaImpl idMeta;
	protected List<PropertyMetaImpl> properties = new ArrayList<PropertyMetaImpl>();
	protected List<RelationMetaImpl> relations = new ArrayList<RelationMetaImpl>();
	/**
	 * Entities that hold a relation targeting this one. copyFrom, addNewDeclaredRelation,
	 * removeDeclaredRelation and removeMe keep it in step.
	 */
	protected Set<EntityMetaImpl> referenceds = new HashSet<EntityMetaImpl>();
	/**
	 * Cache for one loading pass, shared by every copy built in that pass. It stays null for
	 * entities created by name.
	 */
	protected Map<Entity, EntityMetaImpl> hasLoadedMetas;
	protected EntityMetaImpl superEntityImpl;
	protected MetaManagement management;
	
	/**
	 * Builds a copy of a persisted entity. A null map starts a fresh pass with this entity as its
	 * root.
	 */
	protected EntityMetaImpl(MetaManagement management, Entity internalMeta, Map<Entity, EntityMetaImpl> hasLoadedMetas) {
		super(internalMeta);
		Module module = internalMeta.getModule();
		moduleIdentifier = MetaHelper.qualifyModuleIdentifier(module.getDomainName(), module.getName());
		if(hasLoadedMetas == null) {
			hasLoadedMetas = new HashMap<Entity, EntityMetaImpl>();
		}
		this.hasLoadedMetas = hasLoadedMetas;
		// Registering here, before copyFrom runs, lets a relation or parent chain that leads back
		// to this entity find it instead of recursing without end.
		this.hasLoadedMetas.put(internalMeta, this);
		this.management = management;
		copyFrom(internalMeta);
	}
	
	/**
	 * Creates an unsaved entity with no internal Entity and no loaded map; getInternalMeta creates
	 * the internal Entity later.
	 */
	protected EntityMetaImpl(MetaManagement management, String entityName, String moduleIdentifier) {
		super(entityName);
		this.moduleIdentifier = moduleIdentifier;
		this.management = management;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		changeStatus(Status.modified);
	}

	public String getDescription() {
		return desc;
	}

	public void setDescription(String desc) {
		this.desc = desc;
		changeStatus(Status.modified);
	}

	public String getModuleIdentifier() {
		return moduleIdentifier;
	}
	
	public String getIdentifier() {
		return MetaHelper.qualifyEntityIdentifier(moduleIdentifier, getName());
	}

	/**
	 * Checks run in this order. First, any existing id object blocks a new one, even one marked
	 * deleted. Next, a blank name is rejected. Last, the name is checked against every live id,
	 * property and relation name, inherited ones included.
	 */
	public IdMetaImpl addNewDeclaredId(String idName) throws EMSMetaException {
		if(idMeta != null) {
			throw new EMSMetaException("Id has exist");
		}
		if(idName == null || idName.trim().length() == 0) {
			throw new EMSMetaException("The id name must be specified");
		}
		if(checkDuplicate(idName)) {
			throw new EMSMetaException("The id name has been used");
		}
		idMeta = new IdMetaImpl(idName);
		changeStatus(Status.modified);
		return idMeta;
	}

	/**
	 * Unlike getId, this ignores the super entity, and an id marked deleted reads as absent.
	 */
	public IdMetaImpl getDeclaredId() {
		if(idMeta != null && idMeta.getStatus() != Status.deleted) {
			return idMeta;
		}
		return null;
	}

	/**
	 * Drops the id object whatever its status. copyTo then clears the key on the internal entity.
	 */
	public void unsetDeclaredId() {
		if(idMeta != null) {
			idMeta =  null;
		}
		changeStatus(Status.modified);
	}

	public PropertyMetaImpl addNewDeclaredProperty(String propertyName, BizType bizType) throws EMSMetaException {
		if(propertyName == null || propertyName.trim().length() == 0) {
			throw new EMSMetaException("The proeprty name must be specified");
		}
		if(checkDuplicate(propertyName)) {
			throw new EMSMetaException("The property name has been used");
		}
		PropertyMetaImpl propMeta = new PropertyMetaImpl(propertyName);
		propMeta.setBizType(bizType);
		properties.add(propMeta);
		changeStatus(Status.modified);
		return propMeta;
	}

	public List<PropertyMetaImpl> getDeclaredProperties() {
		return properties;
	}

	/**
	 * Only the first live property with the name is affected. One added since loading is removed
	 * from the list, since nothing was persisted for it; any other is marked deleted so copyTo
	 * removes its internal counterpart. The entity becomes modified even when nothing matched.
	 */
	public void removeDeclaredProperty(String propertyName) {
		PropertyMetaImpl deletableProp = null;
		for(PropertyMetaImpl prop : properties) {
			if(prop.getStatus() != Status.deleted &&
					prop.getName().equals(propertyName)) {
				deletableProp = prop;
				break;
			}
		}
		if(deletableProp != null) {
			if(deletableProp.getStatus() == Status.added) {
				properties.remove(deletableProp);
			} else {
				deletableProp.changeStatus(Status.deleted);
			}
		}
		changeStatus(Status.modified);
	}

	public RelationMetaImpl addNewDeclaredRelation(String referenceName, EntityMeta targetEntity) throws EMSMetaException {
		if(referenceName == null || referenceName.trim().length() == 0) {
			throw new EMSMetaException("The reference name must be specified");
		}
		if(checkDuplicate(referenceName)) {
			throw new EMSMetaException("The reference name has been used");
		}
		if(targetEntity == null) {
			throw new EMSMetaException("The target entity must be specified");
		}
		// The cast requires the target to be an EntityMetaImpl. The target is told it is
		// referenced through its referenceds set.
		EntityMetaImpl target = (EntityMetaImpl)targetEntity;
		RelationMetaImpl relationImpl = new RelationMetaImpl(referenceName, this, target);
		relations.add(relationImpl);
		target.referenceds.add(this);
		changeStatus(Status.modified);
		return relationImpl;
	}

	public List<RelationMetaImpl> getDeclaredRelations() {
		return relations;
	}

	/**
	 * Example: with live relations r1 and r2 both pointing to T, removing r1 keeps this entity in
	 * T's referenceds because r2 still targets T. Removing r2 afterwards drops it and marks T
	 * modified.
	 */
	public void removeDeclaredRelation(String relationName) {
		RelationMetaImpl deletableRel = null;
		for(RelationMetaImpl relation : relations ) {
			if(relation.getStatus() != Status.deleted &&
					relation.getName().equals(relationName)) {
				deletableRel = relation;
				break;
			}
		}
		if(deletableRel != null) {
			if(deletableRel.getStatus() == Status.added) {
				relations.remove(deletableRel);
			} else {
				deletableRel.changeStatus(Status.deleted);
			}
			// the target stays referenced while another live relation still points to it
			boolean removeReferenced = true;
			for(RelationMetaImpl relation : relations) {
				if(relation.getStatus() == Status.deleted) {
					continue;
				}
				if(deletableRel.getTargetEntity() == relation.getTargetEntity()) {
					removeReferenced = false;
					break;
				}
			}
			if(removeReferenced) {
				deletableRel.getTargetEntity().referenceds.remove(this);
				deletableRel.getTargetEntity().changeStatus(Status.modified);
			}
		}
		changeStatus(Status.modified);
	}

	/**
	 * Checks the effective id, then inherited properties and relations, skipping entries marked
	 * deleted. Relation names are null-checked before comparison.
	 */
	private boolean checkDuplicate(String name) {
		if(getId() != null && getId().getName().equals(name)) {
			return true;
		}
		for(PropertyMetaImpl prop : getProperties()) {
			if(prop.getStatus() == Status.deleted) {
				continue;
			}
			if(prop.getName().equals(name)) {
				return true;
			}
		}
		for(RelationMetaImpl reference : getRelations()) {
			if(reference.getStatus() == Status.deleted) {
				continue;
			}
			String referenceName = reference.getName();
			if(referenceName != null && referenceName.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a snapshot list, so callers cannot change the set through it.
	 */
	public List<EntityMetaImpl> getDeclaredReferenceds() {
		return new ArrayList<EntityMetaImpl>(referenceds);
	}
	
	/**
	 * Detaches this copy from the graph. Each target of a live outgoing relation drops this entity
	 * from its referenceds. Every entity that references this one has its relations to it removed
	 * from its list and is marked modified.
	 */
	protected void removeMe() {
		idMeta = null;
		properties.clear();
		for(RelationMetaImpl relation : relations) {
			if(relation.getStatus() != Status.deleted) {
				relation.getTargetEntity().referenceds.remove(this);
				relation.getTargetEntity().changeStatus(Status.modified);
			}
		}
		relations.clear();
		for(EntityMetaImpl entity : referenceds) {
			List<RelationMetaImpl> deletableRels = new ArrayList<RelationMetaImpl>();
			for(RelationMetaImpl relation : entity.relations) {
				if(relation.getTargetEntity() == this) {
					deletableRels.add(relation);
				}
			}
			if(deletableRels.size() > 0) {
				entity.relations.removeAll(deletableRels);
				entity.changeStatus(Status.modified);
			}
		}
		referenceds.clear();
		changeStatus(Status.deleted);
	}
	
	@Override
	protected void copyFrom(Entity internalMeta) {
		super.copyFrom(internalMeta);
		label = internalMeta.getDisplayName();
		desc = internalMeta.getDescription();
		if(internalMeta.getKey() != null) {
			idMeta = new IdMetaImpl(internalMeta.getKey());
		}
		for(Property property : internalMeta.getProperties()) {
			properties.add(new PropertyMetaImpl(property));
		}
		for(ReferenceRelation reference : internalMeta.getReferences()) {
			// Only references whose role A is this entity become outgoing relations here. Incoming
			// references are left to the referring entity's own copy.
			if(reference.getRoleA() == internalMeta) {
				Entity target = reference.getRoleB();
				EntityMetaImpl targetMeta = hasLoadedMetas.get(target);
				if(targetMeta == null) {
					// The new copy registers itself in the map from its constructor, so the put
					// below stores the same mapping again.
					targetMeta = new EntityMetaImpl(management, target, hasLoadedMetas);
					hasLoadedMetas.put(target, targetMeta);
				}
				RelationMetaImpl relationImpl = new RelationMetaImpl(reference, this, targetMeta);
				relations.add(relationImpl);
				targetMeta.referenceds.add(this);
			}
		}
		Entity parent = internalMeta.getParent();
		if(parent != null) {
			EntityMetaImpl parentMeta = hasLoadedMetas.get(parent);
			if(parentMeta == null) {
				parentMeta = new EntityMetaImpl(management, parent, hasLoadedMetas);
				hasLoadedMetas.put(parent, parentMeta);
			}
			superEntityImpl = parentMeta;
		}
	}
	
	/**
	 * Applies the edits in order: key, properties by status, relations by status, then the parent
	 * link. Added items get a fresh internal object with a generated id, deleted ones remove their
	 * internal counterpart, and the rest are copied over.
	 */
	protected void copyTo(Entity internalMeta, Set<Entity> refreshableEntities) {
		super.copyTo(internalMeta);
		internalMeta.setDisplayName(label);
		internalMeta.setDescription(desc);
		if(idMeta == null || idMeta.getStatus() == Status.deleted) {
			internalMeta.setKey(null);
		} else {
			Key key = idMeta.getInternalMeta();
			if(key == null) {
				// A newly declared id gets a SingleKey created on this entity in the same layer
				// and edit mode, with value type ASSIGNED.
				key = new SingleKey(internalMeta, internalMeta.isCoreLayer(), internalMeta.getCurrentEditMode());
				((SingleKey)key).setValueType(SingleKey.ASSIGNED);
			}
			idMeta.copyTo(key);
			internalMeta.setKey(key);
		}
		for(PropertyMetaImpl prop : properties) {
			if(prop.getStatus() == Status.added) {
				Property internalProp = new Property(internalMeta, internalMeta.isCoreLayer(), internalMeta.getCurrentEditMode());
				internalProp.setId(MetaHelper.generateId());
				prop.setInternalMeta(internalProp);
				prop.copyTo(internalProp);
				internalMeta.addProperty(internalProp);
			} else if(prop.getStatus() == Status.deleted) {
				prop.getInternalMeta().removeMe();
			} else {
				prop.copyTo(prop.getInternalMeta());
			}
		}
		for(RelationMetaImpl relation : relations) {
			if(relation.getStatus() == Status.added) {
				// A new relation gets multiplicity ONE from role B back to role A. It is added to
				// this entity and also to the other end when that end is a distinct entity.
				ReferenceRelation reference = new ReferenceRelation(internalMeta.isCoreLayer(), internalMeta.getCurrentEditMode());
				reference.setId(MetaHelper.generateId());
				reference.setRoleB2RoleAMultitype(ReferenceRelation.ONE);
				relation.setInternalMeta(reference);
				relation.copyTo(reference);
				internalMeta.addReference(reference);
				Entity another = relation.getInternalMeta().getRelativeEntity(internalMeta);
				if(another != null && another != internalMeta) {
					another.addReference(reference);
				}
			} else if(relation.getStatus() == Status.deleted) {
				relation.getInternalMeta().removeMe();
			} else {
				relation.copyTo(relation.getInternalMeta());
			}
			// Targets still in added state are skipped because they have no persisted entity to
			// refresh. Any other distinct other end is collected so it is saved alongside this
			// entity.
			if(relation.getTargetEntity().getStatus() == Status.added) {
				continue;
			}
			Entity another = relation.getInternalMeta().getRelativeEntity(internalMeta);
			if(another != null && another != internalMeta) {
				refreshableEntities.add(another);
			}
		}
		// A null super entity removes any persisted parent link.
		if(superEntityImpl == null) {
			internalMeta.removeParentRelation();
		} else {
			Entity parentMeta = superEntityImpl.getInternalMeta();
			internalMeta.setParent(parentMeta);
		}
	}
	
	@Override
	public Entity getInternalMeta() {
		// For an entity built by name, the first call creates the internal Entity through
		// management, and later calls return the same one.
		if(super.getInternalMeta() == null) {
			Entity entity = management.newEntity(getName(), getModuleIdentifier());
			super.setInternalMeta(entity);
		}
		return super.getInternalMeta();
	}

	public EntityMeta getSuperEntity() {
		return superEntityImpl;
	}

	/**
	 * Walks up from the proposed parent and rejects the change if this entity appears anywhere on
	 * that chain. Example: with B extending A, A.setSuperEntity(B) visits B, then A, and throws.
	 * Null clears the parent; the status is not changed.
	 */
	public void setSuperEntity(EntityMeta entityMeta) throws EMSMetaException {
		EntityMeta pEntity = entityMeta;
		while(pEntity != null) {
			if(this.equals(pEntity)) {
				throw new EMSMetaException("There is a cycle of hierarchy");
			}
			pEntity = pEntity.getSuperEntity();
		}
		superEntityImpl = (EntityMetaImpl)entityMeta;
	}

	/**
	 * A live declared id wins. Otherwise the super entity chain is searched, and null means no
	 * entity on the chain has one.
	 */
	public IdMetaImpl getId() {
		if(idMeta != null && idMeta.getStatus() != Status.deleted) {
			return idMeta;
		}
		if(superEntityImpl != null) {
			return  superEntityImpl.getId();
		}
		return null;
	}

	/**
	 * Declared entries come first, then the super entity's, recursively. Entries marked deleted
	 * are included.
	 */
	public List<PropertyMetaImpl> getProperties() {
		List<PropertyMetaImpl> result = new ArrayList<PropertyMetaImpl>();
		result.addAll(getDeclaredProperties());
		if(superEntityImpl != null) {
			result.addAll(superEntityImpl.getProperties());
		}
		return result;
	}

	public List<EntityMetaImpl> getReferenceds() {
		List<EntityMetaImpl> result = new ArrayList<EntityMetaImpl>();
		result.addAll(getDeclaredReferenceds());
		if(superEntityImpl != null) {
			result.addAll(superEntityImpl.getReferenceds());
		}
		return result;
	}

	public List<RelationMetaImpl> getRelations() {
		List<RelationMetaImpl> result = new ArrayList<RelationMetaImpl>();
		result.addAll(getDeclaredRelations());
		if(superEntityImpl != null) {
			result.addAll(superEntityImpl.getRelations());
		}
		return result;
	}
	
	@Override
	public boolean equals(Object other) {
		if ( this == other ) {
			return true;
		}
		if ( other == null ) {
			return false;
		}
		if ( !(other instanceof EntityMetaImpl ) ) {
			return false;
		}
		EntityMetaImpl castOther = (EntityMetaImpl) other;
		
		return ( (this.getModuleIdentifier()==castOther.getModuleIdentifier()) || ( this.getModuleIdentifier()!=null && this.getModuleIdentifier().equals(castOther.getModuleIdentifier()) ) ) && ( (this.getName()==castOther.getName()) || ( this.getName()!=null && this.getName().equals(castOther.getName()) ) );
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		
		result = 37 * result + ( getModuleIdentifier() == null ? 0 : this.getModuleIdentifier().hashCode() );
		result = 37 * result + ( getName() == null ? 0 : this.getName().hashCode() );
		
		return result;
	}
	
}
