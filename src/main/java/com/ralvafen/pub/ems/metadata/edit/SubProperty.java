/*
 * A member of a CompositeProperty that other parts of the model mirror through RefProperty
 * objects. Its setters write into the property info chosen by effectivePropertyInfo, fire their
 * own change, then fire the same change on each registered RefProperty so that listeners of the
 * mirrors see it too. Removal first removes every mirror and keeps them for undo. Edit and removal
 * rights are narrowed when the parent composite is an outer import.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.BizType;

import java.util.ArrayList;
import java.util.List;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public class SubProperty extends BaseProperty<CompositeProperty> {
	private static final long 			serialVersionUID = -4896704673547870182L;
	/**
	 * Mirrors registered through addReferedProperty; RefProperty.removeMe takes a mirror out and
	 * undoRemoveMe puts it back.
	 */
	private List<RefProperty> 			refPersistProperties = new ArrayList<RefProperty>();
	/**
	 * Transient, so the mirrors saved for undo are not serialized with the property.
	 */
	private transient List<RefProperty> removedRefProperties = new ArrayList<RefProperty>();
	
	public SubProperty(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}

	public SubProperty(CompositeProperty parent, boolean isCoreLayer, EditMode currentEditMode) {
		super(parent, isCoreLayer, currentEditMode);
	}

	public List<RefProperty> getReferedProperties(){
		return refPersistProperties;
	}
	
	public void addReferedProperty(RefProperty refProperty){
		refPersistProperties.add(refProperty);
	}
	protected void removeReferedProperty(RefProperty refProperty){
		refPersistProperties.remove(refProperty);
	}

	@Override
	public boolean canEditProperty(String propertyName){
		// The two descriptive fields pass true to the inherited check, the same flag their setters
		// pass to effectivePropertyInfo. bizType and extension_attribute pass false and skip the
		// outer-import test, and any other name is refused when the parent is an outer import.
		if( "displayName".equals(propertyName) || "description".equals(propertyName) )
			return canEditProperty(true);
		if( "bizType".equals(propertyName) || "extension_attribute".equals(propertyName) )
			return canEditProperty(false);

		return getParent().isOuterImport()?false:canEditProperty(false);
	}
	
	@Override
	public void setName(String name) {
		String oldVal = getName();
		// The old value is read before the write so that this event, and each mirror's event,
		// carry both values.
		effectivePropertyInfo(false).setName(name);
		firePropertyChange("name", oldVal, name);
		for(RefProperty rp : refPersistProperties)
			rp.firePropertyChange("name", oldVal, name);
	}

	@Override
	public void setDisplayName(String displayName) {
		String oldVal = getDisplayName();
		effectivePropertyInfo(true).setDisplayName(displayName);
		firePropertyChange("displayName", oldVal, displayName);
		for(RefProperty rp : refPersistProperties)
			rp.firePropertyChange("displayName", oldVal, displayName);
	}

	@Override
	public void setDescription(String desc) {
		String oldVal = getDescription();
		effectivePropertyInfo(true).setDescription(desc);
		firePropertyChange("description", oldVal, desc);
		for(RefProperty rp : refPersistProperties)
			rp.firePropertyChange("description", oldVal, desc);
	}

	@Override
	public void setJavaType(String javaType) {
		String oldVal = getJavaType();
		effectivePropertyInfo(false).setJavaType(javaType);
		firePropertyChange("javaType", oldVal, javaType);
		for(RefProperty rp : refPersistProperties)
			rp.firePropertyChange("javaType", oldVal, javaType);
	}

	@Override
	public void setBizType(BizType bizType) {
		BizType oldVal = getBizType();
		effectivePropertyInfo(false).setBizType(bizType);
		firePropertyChange("bizType", oldVal, bizType);
		for(RefProperty rp : refPersistProperties)
			rp.firePropertyChange("bizType", oldVal, bizType);
	}
	
	@Override
	public void removeMe(){
		// A copy is iterated because each rp.removeMe calls removeReferedProperty, which would
		// otherwise change refPersistProperties mid-loop; the same copy is kept for undoRemoveMe.
		List<RefProperty> refPs = new ArrayList<RefProperty>(refPersistProperties);
		removedRefProperties = refPs;
		for(RefProperty rp : refPs)
			rp.removeMe();
		super.removeMe();
	}
	@Override
	public void undoRemoveMe(){
		// Uses the mirrors saved by removeMe, since undoRemoveMe re-adds each mirror to the list during the loop.
		List<RefProperty> refPs = new ArrayList<RefProperty>(removedRefProperties);
		for(RefProperty rp : refPs)
			rp.undoRemoveMe();
		super.undoRemoveMe();
	}
	@Override
	public boolean canRemovable(){
		// A member of an outer-imported composite cannot be removed; otherwise the inherited rule
		// decides.
		return getParent().isOuterImport()?false:super.canRemovable();
	}
	
}
