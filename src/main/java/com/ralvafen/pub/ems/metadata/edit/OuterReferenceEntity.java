/*
 * Editable reference to an entity in another module, identified by module and entity name on top
 * of the inherited table and column. The generic name property maps onto entityName, so both
 * setters share one field and one change event, and the reference type is fixed to
 * REFERENCE_ENTITY.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSOuterReference;
import com.ralvafen.pub.ems.metadata.EMSOuterReferenceEntity;

import java.io.Serializable;

/**
 * For {@code Metadata metadata} support edit.
 * A reference from a column to an entity of another module; its name is the referenced
 * entity's name.
 */
public class OuterReferenceEntity extends OuterReference implements EMSOuterReferenceEntity, Serializable {
	private static final long serialVersionUID = 1L;

	private String entityName;

	private String moduleName;

	public OuterReferenceEntity(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}

	@Override
	public EMSOuterReference.OuterReferenceType getReferenceType() {
		return EMSOuterReference.REFERENCE_ENTITY;
	}

	/**
	 * Joins module and entity with a dot: "sales" and "Order" give "sales.Order"; an unset part
	 * prints as "null".
	 */
	String nameSpace() {
		return moduleName + "." + entityName;
	}

	@Override
	public String getName() {
		return entityName;
	}

	@Override
	public void setName(String name) {
		// Delegates, so a rename fires the "entityName" event with the old value.
		setEntityName(name);
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		String oldVal = this.entityName;
		this.entityName = entityName;
		// Fires after assignment, so listeners reading the bean see the new value.
		firePropertyChange("entityName", oldVal, entityName);
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		String oldVal = this.moduleName;
		this.moduleName = moduleName;
		firePropertyChange("moduleName", oldVal, moduleName);
	}
}
