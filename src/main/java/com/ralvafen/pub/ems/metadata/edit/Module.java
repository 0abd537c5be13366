/*
 * Groups entities and composite property types under a module name with domain and schema names.
 * Both collections are hash sets, so duplicates are ignored and the list getters return fresh
 * copies in no fixed order. Lookups by name or id scan the whole set and return the first match or
 * null. Setters for the three names fire property-change events, and adding or removing a member
 * fires child events.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Module extends Metadata implements EMSModule {

	private static final long serialVersionUID = 6054951608803569284L;
	
	private String name;
	private String domainName;
	private String schemaName;

	private Set<Entity> entities = new HashSet<Entity>();

	private Set<CompositeProperty> compositeTypes = new HashSet<CompositeProperty>();

	/**
	 * Defaults to a non-core object in extend-edit mode.
	 */
	public Module() {
		this(false, EditMode.EXTEND_EDIT);
	}

	public Module(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldVal = this.getName();
		this.name = name;
		this.firePropertyChange("name", oldVal, name);
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		String oldVal = this.getDomainName();
		this.domainName = domainName;
		this.firePropertyChange("domainName", oldVal, domainName);
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public void setSchemaName(String schemaName) {
		String oldVal = this.getSchemaName();
		this.schemaName = schemaName;
		this.firePropertyChange("schemaName", oldVal, schemaName);
	}

	public List<Entity> getEMSEntities() {
		return new ArrayList<Entity>(entities);
	}

	public Entity getEntity(String entityName) {
		for (Iterator<Entity> iter = entities.iterator(); iter.hasNext();) {
			Entity entity = iter.next();
			// A null name never matches, so getEntity(null) returns null even when some entity is
			// unnamed; getEntityById treats a null id the same way.
			if (entityName != null && entityName.equals(entity.getName())) {
				return entity;
			}
		}
		return null;
	}
	
	public Entity getEntityById(String entityId) {
		for (Iterator<Entity> iter = entities.iterator(); iter.hasNext();) {
			Entity entity = iter.next();
			if (entityId != null && entityId.equals(entity.getId())) {
				return entity;
			}
		}
		return null;
	}


	public void addEntity(Entity entity) {
		if (!entities.contains(entity)) {
			entities.add(entity);
			// The position reported is the set size after adding, e.g. 3 for the third entity; a
			// hash set keeps no order, so it is a count rather than a place.
			this.fireChildAdd("entity", entity, new Integer(entities.size()));
		}
	}

	protected void removeEntity(Entity entity) {
		// Fires the remove event even when the entity was not in the set; removeCompositeProperty
		// behaves the same.
		entities.remove(entity);
		this.fireChildRemove("entity", entity);
	}

	String nameSpace() {
		// The namespace is the bare module name, e.g. sales.
		return this.name;
	}

	public String toString() {
		return "ems metadata module " + this.nameSpace();
	}

	public CompositeProperty getCompositeProperty(String cpName) {
		for (CompositeProperty cp : compositeTypes) {
			if (cpName != null && cpName.equals(cp.getName())) {
				return cp;
			}
		}
		return null;
	}
	
	public CompositeProperty getCompositePropertyById(String cpId) {
		for (CompositeProperty cp : compositeTypes) {
			if (cpId != null && cpId.equals(cp.getId())) {
				return cp;
			}
		}
		return null;
	}

	public List<CompositeProperty> getEMSCompositeProperties() {
		return new ArrayList<CompositeProperty>(compositeTypes);
	}

	public void addCompositeProperty(CompositeProperty cpType) {
		if (!compositeTypes.contains(cpType)) {
			// Same rule as addEntity: a duplicate is ignored and fires nothing.
			compositeTypes.add(cpType);
			this.fireChildAdd("compositeType", cpType, new Integer(
					compositeTypes.size()));
		}
	}

	protected void removeCompositeProperty(CompositeProperty cpType) {
		compositeTypes.remove(cpType);
		this.fireChildRemove("compositeType", cpType);
	}

}
