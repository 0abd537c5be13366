/*
 * Abstract base for an entity's key, holding its name and a back-reference to the entity. Removal
 * clears the entity's key slot and undo puts this key back, each only when an entity is attached.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSKey;

public abstract class Key extends Metadata implements EMSKey {

	private static final long serialVersionUID = -2729683592274284124L;

	private Entity entity;

	private String name;

	public Key(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	public Key(Entity entity, boolean coreLayer, EditMode currentEditMode) {
		this(coreLayer, currentEditMode);
		this.entity = entity;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		String oldVal = this.getName();
		this.name = name;
		this.firePropertyChange("name", oldVal, name);
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public void removeMe() {
		if (this.entity != null) {
			this.entity.setKey(null);
		}
		super.removeMe();
	}

	public void undoRemoveMe() {
		if (this.entity != null) {
			this.entity.setKey(this);
		}
		super.undoRemoveMe();
	}

	String nameSpace() {
		// Uses the entity's plain name, not its namespace: entity Order with key pk gives
		// Order.pk, and an unattached key gives just pk.
		if (this.entity != null) {
			return this.entity.getName() + "." + this.name;
		} else {
			return this.name;
		}
	}

	public String toString() {
		return "ems metadata key " + this.nameSpace();
	}

}
