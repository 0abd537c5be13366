/*
 * Implements the public metadata service. Business types come from a loader that fills itself once
 * on first use, and each one is wrapped before it is returned. Entities are loaded through one
 * MetaManagement per service and handed out as editable EntityMetaImpl copies that record a status
 * on each element. Save checks that an id exists, copies the edit state onto the internal Entity,
 * and persists it together with the other entities whose references changed. It then resets the
 * statuses so the copy matches what was stored.
 */
package com.ralvafen.pub.ems.runtime.metadata.impl;

import com.ralvafen.pub.ccp.service.ems.meta.BizType;
import com.ralvafen.pub.ccp.service.ems.meta.EMSMetaException;
import com.ralvafen.pub.ccp.service.ems.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.ems.meta.IEMSMetaService;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;
import com.ralvafen.pub.ems.runtime.metadata.MetaManagement;
import com.ralvafen.pub.ems.runtime.metadata.RuntimeMetaLoader;
import com.ralvafen.pub.ems.runtime.metadata.impl.MetaElementImpl.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMSMetaServiceImpl implements IEMSMetaService {
	/**
	 * This same instance is passed into every EntityMetaImpl created here, so internal entities
	 * those copies create later on go through the same manager.
	 */
	private MetaManagement metaManagement = new MetaManagement();
	
	/**
	 * Triggers the one-time business type load on first use. Returns null rather than throwing
	 * when the id is not among the loaded types.
	 */
	public BizType getBizType(Long bizTypeId) {
		if(!RuntimeMetaLoader.hasLoadBizType()) {
			RuntimeMetaLoader.loadBizType();
		}
		com.ralvafen.pub.ems.metadata.BizType internalType = BizTypeLoader.getLoadedBizType(bizTypeId);
		if(internalType != null) {
			return new BizTypeWrapper(internalType);
		} else {
			return null;
		}
	}

	/**
	 * Wraps every loaded type in loader order into a new list sized to the source.
	 */
	public List<BizType> listBizType() {
		if(!RuntimeMetaLoader.hasLoadBizType()) {
			RuntimeMetaLoader.loadBizType();
		}
		List<com.ralvafen.pub.ems.metadata.BizType> internalTypes = BizTypeLoader.listBizType();
		List<BizType> types = new ArrayList<BizType>(internalTypes.size());
		for(com.ralvafen.pub.ems.metadata.BizType internalType : internalTypes) {
			types.add(new BizTypeWrapper(internalType));
		}
		return types;
	}

	/**
	 * Passing null for the loaded map makes the copy start its own map. Each call therefore builds
	 * an independent graph of this entity and every entity reachable through its relations and
	 * parents.
	 */
	public EntityMeta getEntity(String entityIdentifier) {
		Entity entity = metaManagement.loadEntity(entityIdentifier);
		if(entity != null) {
			return new EntityMetaImpl(metaManagement, entity, null);
		} else {
			return null;
		}
	}

	/**
	 * One loaded map is shared across all of the module's entities. An entity already built while
	 * following another's relation or parent is reused instead of being copied twice. An unknown
	 * module yields an empty list.
	 */
	public List<EntityMeta> listEntitiesOfModule(String moduleIdentifier) {
		List<EntityMeta> entities = new ArrayList<EntityMeta>();
		Module module = metaManagement.loadModule(moduleIdentifier);
		if(module != null) {
			Map<Entity, EntityMetaImpl> hasLoadedMetas = new HashMap<Entity, EntityMetaImpl>();
			Collection<Entity> internalEntities = module.getEMSEntities();
			for(Entity entity : internalEntities) {
				EntityMetaImpl meta;
				meta = hasLoadedMetas.get(entity);
				if(meta == null) {
					entities.add(new EntityMetaImpl(metaManagement, entity, hasLoadedMetas));
				} else {
					entities.add(meta);
				}
			}
		}
		return entities;
	}

	/**
	 * Rejects a name already taken in the module. The returned copy has no internal Entity yet;
	 * one is created when getInternalMeta is first called, which save does.
	 */
	public EntityMeta newEntityMeta(String entityName, String moduleIdentifier) {
		if( metaManagement.hasEntity(entityName, moduleIdentifier) ) {
			throw new EMSMetaException("The entity name has been used");
		}
		return new EntityMetaImpl(metaManagement, entityName, moduleIdentifier);
	}

	/**
	 * Other EntityMeta implementations are ignored. Persisted state is removed first, then
	 * removeMe clears the copy and unlinks it from the entities it references and those that
	 * reference it.
	 */
	public void remove(EntityMeta entity) {
		if(entity instanceof EntityMetaImpl) {
			metaManagement.removeEntity(entity.getIdentifier());
			((EntityMetaImpl)entity).removeMe();
		}
	}

	/**
	 * Removes only persisted state. Copies already handed out keep their content and links.
	 */
	public void remove(String entityIdentifier) {
		metaManagement.removeEntity(entityIdentifier);
	}

	public void save(EntityMeta entity) {
		if(entity instanceof EntityMetaImpl) {
			EntityMetaImpl entityImpl = (EntityMetaImpl)entity;
			// An entity marked deleted is removed by identifier rather than saved.
			if(entityImpl.getStatus() == Status.deleted) {
				metaManagement.removeEntity(entityImpl.getIdentifier());
				return;
			}
			// The id check runs before copyTo, so an entity with neither a declared nor an
			// inherited id leaves its internal Entity untouched.
			checkEntityMeta(entityImpl);
			Entity entityMeta = entityImpl.getInternalMeta();
			// copyTo fills this set with other entities whose reference lists it touched, and
			// saveEntity receives them together with this one.
			Set<Entity> refreshableEntities = new HashSet<Entity>();
			entityImpl.copyTo(entityMeta, refreshableEntities);
			try {
				metaManagement.saveEntity(entityMeta, refreshableEntities);
				// Statuses are reset only after a successful save. A failed save keeps the added
				// and deleted markers on the copy.
				refreshEntityStatus(entityImpl);
			} catch (RuntimeException ex) {
				// reload the persisted state so the edit copy does not keep half-applied changes
				if(entityImpl.getStatus() != Status.added) {
					// An added entity has no persisted state yet, so there is nothing to reload
					// for it.
					entityImpl.setInternalMeta(metaManagement.loadEntity(entityImpl.getIdentifier()));
				}
				throw ex;
			}
		}
	}
	
	/**
	 * Uses getId, which falls back to the super entity chain, so an inherited id also satisfies
	 * the check.
	 */
	private void checkEntityMeta(EntityMetaImpl entityImpl) {
		IdMetaImpl id = entityImpl.getId();
		if(id == null || id.getStatus() == Status.deleted) {
			throw new EMSMetaException("The id must be specified");
		}
	}
	
	/**
	 * Brings the copy in line with the saved state. Items marked deleted are dropped, every other
	 * item becomes normal, and the entity itself becomes normal last.
	 */
	private void refreshEntityStatus(EntityMetaImpl entityImpl) {
		IdMetaImpl id = entityImpl.getDeclaredId();
		if(id != null) {
			if(id.getStatus() == Status.deleted) {
				entityImpl.unsetDeclaredId();
			} else {
				id.changeStatus(Status.normal);
			}
		}
		// Deleted items are gathered first and removed after the loop, because removing from a
		// list while a for-each loop walks it throws ConcurrentModificationException.
		List<PropertyMetaImpl> deletedProps = new ArrayList<PropertyMetaImpl>();
		for(PropertyMetaImpl prop : entityImpl.getDeclaredProperties()) {
			if(prop.getStatus() == Status.deleted) {
				deletedProps.add(prop);
			} else {
				prop.changeStatus(Status.normal);
			}
		}
		for(PropertyMetaImpl prop : deletedProps) {
			entityImpl.properties.remove(prop);
		}
		List<RelationMetaImpl> deletedRels = new ArrayList<RelationMetaImpl>();
		for(RelationMetaImpl rel : entityImpl.getDeclaredRelations()) {
			if(rel.getStatus() == Status.deleted) {
				deletedRels.add(rel);
			} else {
				rel.changeStatus(Status.normal);
			}
		}
		for(RelationMetaImpl rel : deletedRels) {
			entityImpl.relations.remove(rel);
		}
		entityImpl.changeStatus(Status.normal);
	}

}
