/*
 * Models an index on an entity: an id, name, description and uniqueness flag plus an ordered list
 * of the properties it covers. Changes to the name, the uniqueness flag and the property list are
 * announced through the events inherited from Metadata. Removal and undo keep the owning entity's
 * index list in step before the delete or undo event fires.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSIndex;

import java.util.ArrayList;
import java.util.List;

public class Index extends Metadata implements EMSIndex {

	private static final long serialVersionUID = -5211541964525582910L;

	private String id;
	private String name;
	private String description;
	/**
	 * Records whether setUnique has ever been called, so a false unique value can be told apart
	 * from one never set.
	 */
	private boolean isSetUnique;
	private boolean unique;
	private Entity entity;

	private List<Property> properties = new ArrayList<Property>();

	protected Index(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	public Index(Entity entity, boolean coreLayer, EditMode currentEditMode) {
		this(coreLayer, currentEditMode);
		this.entity = entity;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		boolean oldVal = this.isUnique();
		this.isSetUnique = true;
		this.unique = unique;
		// Fires with the plain old value, so a first call that sets false on a fresh index carries
		// no change and listeners hear nothing.
		this.firePropertyChange("unique", oldVal, unique);
	}

	public boolean isSetUnique() {
		return this.isSetUnique;
	}

	public Entity getEntity() {
		return entity;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldVal = this.getName();
		this.name = name;
		this.firePropertyChange("name", oldVal, name);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public void addProperty(Property property) {
		// Duplicates are ignored and fire nothing; the position sent to listeners is the list size
		// after adding, so the first property reports 1.
		if (!properties.contains(property)) {
			properties.add(property);
			this.fireChildAdd("property", property, new Integer(properties
					.size()));
		}
	}

	public void removeProperty(Property property) {
		properties.remove(property);
		this.fireChildRemove("property", property);
	}

	public void clearProperties() {
		properties.clear();
		this.fireStructureChange("property", properties);
	}

	public void removeMe() {
		// Detaches from the entity before the delete event fires; undoRemoveMe re-adds it in the
		// same order.
		this.entity.removeIndex(this);

		super.removeMe();
	}

	public void undoRemoveMe() {
		this.entity.addIndex(this);

		super.undoRemoveMe();
	}

	String nameSpace() {
		// Appends the index name to the entity's namespace after a dot, e.g. namespace X and name
		// idx give X.idx.
		return this.getEntity().nameSpace() + "." + this.getName();
	}

	public String toString() {
		return "ems metadata index " + this.nameSpace();
	}

}
