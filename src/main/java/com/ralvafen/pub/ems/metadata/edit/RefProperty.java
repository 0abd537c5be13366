/*
 * Presents a read-only mirror of a SubProperty as a persistable property under a Component. Reads
 * of the identity and descriptive fields (id, name, bizType, displayName, description and
 * javaType) are forwarded to the linked SubProperty. Their setters, and the base-property-info
 * setters, throw UnsupportedOperationException, so edits must go through the SubProperty, which
 * notifies its mirrors. Removal and undo keep the SubProperty's list of mirrors in step with this
 * object.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.BizType;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public class RefProperty extends PersistableProperty<Component> {
	private static final long 	serialVersionUID = -6962188972892843460L;
	/**
	 * Source of every forwarded getter; it must be set through setSubProperty before any of them
	 * is called, since each one dereferences it directly.
	 */
	private SubProperty 		subProperty;
	
	public RefProperty(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}

	public RefProperty(Component parent, boolean isCoreLayer, EditMode currentEditMode) {
		super(parent, isCoreLayer, currentEditMode);
	}

	@Override
	public void setCoreBasePropertyInfo(BasePropertyInfo corePropertyInfo) {
		throw new UnsupportedOperationException();
	}
	@Override
	public void setExtendBasePropertyInfo(BasePropertyInfo extendPropertyInfo) {
		throw new UnsupportedOperationException();
	}

	public SubProperty getSubProperty() {
		return subProperty;
	}
	public void setSubProperty(SubProperty subProperty) {
		this.subProperty = subProperty;
	}

	@Override
	public String getId() {
		return subProperty.getId();
	}
	@Override
	public void setId(String id) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getName() {
		return subProperty.getName();
	}

	@Override
	public void setName(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public BizType getBizType() {
		return subProperty.getBizType();
	}

	@Override
	public void setBizType(BizType bizType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDisplayName() {
		return subProperty.getDisplayName();
	}

	@Override
	public void setDisplayName(String displayName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDescription() {
		return subProperty.getDescription();
	}

	@Override
	public void setDescription(String desc) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getJavaType() {
		return subProperty.getJavaType();
	}

	@Override
	public void setJavaType(String val) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean canEditProperty(String propertyName){
		// These four fields belong to the SubProperty, so the editor is told they cannot be
		// changed here; any other property name falls back to the inherited rule.
		if( "name".equals(propertyName) || "displayName".equals(propertyName) ||
			"description".equals(propertyName) || "bizType".equals(propertyName) )
			return false;
		return super.canEditProperty(propertyName);
	}
	@Override
	public boolean canRemovable(){
		return false;
	}
	@Override
	public void removeMe(){
		// Detaching from the SubProperty first stops it from re-firing its changes on a removed
		// mirror; undoRemoveMe reverses both steps.
		subProperty.removeReferedProperty(this);
		super.removeMe();
	}
	@Override
	public void undoRemoveMe(){
		subProperty.addReferedProperty(this);
		super.undoRemoveMe();
	}

}
