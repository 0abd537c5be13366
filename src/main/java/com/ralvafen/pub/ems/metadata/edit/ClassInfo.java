package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The class owns its property list. Properties add and remove themselves through addProperty and
 * removeProperty.
 */
public abstract class ClassInfo<B extends BaseProperty> extends Metadata
		implements EMSClass<B> {
	/** The UID */
	private static final long serialVersionUID = 3462613385907711832L;

	/** Properties */
	protected List<B> properties = new ArrayList<B>();

	/**
	 * Constructs class info
	 * 
	 * @param coreLayer
	 *            Whether is core layer
	 * @param currentEditMode
	 *            Current edit mode
	 */
	protected ClassInfo(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSClass#getProperties()
	 */
	public List<B> getProperties() {
		return properties;
	}

	/**
	 * Adds property
	 * 
	 * @param property
	 *            Base property.
	 */
	public void addProperty(B property) {
		// Duplicates are ignored by equals. The event carries the new size, which is the added
		// property's 1-based position.
		if (!properties.contains(property)) {
			properties.add(property);
			fireChildAdd("property", property, new Integer(properties.size()));
		}
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSClass#getProperty(java.lang.String)
	 */
	public B getProperty(String id) {
		for (int i = 0; i < properties.size(); i++) {
			B property = properties.get(i);
			// A null id never matches, even against a property whose id is null.
			if (id != null && id.equals(property.getId())) {
				return property;
			}
		}

		return null;
	}

	/**
	 * Called by BaseProperty when removeMe.
	 */
	void removeProperty(B property) {
		// The hook runs while the property is still in the list.
		onRemoveProperty(property);
		properties.remove(property);

		fireChildRemove("property", property);
	}

	/**
	 * Hook invoked before a property is removed from class
	 * 
	 * @param property
	 *            Property
	 */
	protected void onRemoveProperty(B property) {
	}

	/**
	 * @return Name space
	 */
	abstract String nameSpace();
}
