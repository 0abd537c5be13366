/*
 * Binds the column-mapping property logic to Entity as its parent type, adding no state or
 * behaviour beyond the two inherited constructors.
 */
package com.ralvafen.pub.ems.metadata.edit;

/**
 * Persistable property belonging to an entity.
 */
public class Property extends PersistableProperty<Entity> {

	private static final long serialVersionUID = 6675484580537849491L;

	public Property( boolean coreLayer, EditMode currentEditMode) {
		super( coreLayer, currentEditMode);
	}

	public Property(Entity parent, boolean coreLayer,
			EditMode currentEditMode) {
		super( parent, coreLayer, currentEditMode);
	}

}
