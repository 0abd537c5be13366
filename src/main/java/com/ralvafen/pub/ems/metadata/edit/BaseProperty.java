/*
 * Backs an editable property with two stores of values: one for the core layer and one for the
 * extension layer. effectivePropertyInfo chooses the store for each read or write, based on the
 * edit mode, whether the property belongs to the core layer, and whether the attribute is one of
 * the extendable ones (display name and description). Each setter reads the old value through the
 * getter, writes through the chosen store, then fires a change event. toEditedBasePropertyInfo
 * hands back the store that the current edit mode has actually changed.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSBaseProperty;

public abstract class BaseProperty<C extends ClassInfo> extends Metadata
		implements EMSBaseProperty {
	/** The UID */
	private static final long serialVersionUID = -6045801256183033976L;

	/**
	 * Event name used by setJavaType.
	 */
	public static final String JAVA_TYPE = "javaType";

	/** Parent */
	private C parent;

	/**
	 * Values for the core layer; created on first access in CORE_EDIT.
	 */
	private BasePropertyInfo corePropertyInfo;

	/**
	 * Values for the extension layer; created on first access in EXTEND_EDIT.
	 */
	private BasePropertyInfo extendPropertyInfo;

	/**
	 * Constructs central property
	 * 
	 * @param coreLayer
	 *            Whether is core layer
	 * @param currentEditMode
	 *            Current edit mode
	 */
	public BaseProperty(boolean coreLayer, EditMode currentEditMode) {
		super(coreLayer, currentEditMode);
	}

	/**
	 * Constructs central property
	 * 
	 * @param parent
	 *            Parent
	 * @param coreLayer
	 *            Whether is core layer
	 * @param currentEditMode
	 *            Current edit mode
	 */
	public BaseProperty(C parent, boolean coreLayer, EditMode currentEditMode) {
		this(coreLayer, currentEditMode);
		this.parent = parent;
	}

	/**
	 * Sets parent
	 * 
	 * @param parent
	 *            Parent
	 */
	public void setParent(C parent) {
		this.parent = parent;
	}

	/**
	 * Gets parent
	 * 
	 * @return Parent
	 */
	public C getParent() {
		return parent;
	}

	public void setCoreBasePropertyInfo(BasePropertyInfo corePropertyInfo) {
		this.corePropertyInfo = corePropertyInfo;

	}

	public void setExtendBasePropertyInfo(BasePropertyInfo extendPropertyInfo) {
		this.extendPropertyInfo = extendPropertyInfo;
	}

	/**
	 * CORE_EDIT returns the core store, which may be null. EXTEND_EDIT returns the extension store
	 * only when it counts as modified. For a core-layer property, id, name and bizType are first
	 * copied from the core store into it. Any other mode returns null.
	 */
	public BasePropertyInfo toEditedBasePropertyInfo() {
		BasePropertyInfo cpi = null;
		if (currentEditMode == EditMode.CORE_EDIT) {
			cpi = corePropertyInfo;
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			if (hasModifiedExtendPropertyInfo()) {
				cpi = extendPropertyInfo;
				if (isCoreLayer() && cpi != null) {
					cpi.setId(corePropertyInfo.getId());
					cpi.setName(corePropertyInfo.getName());
					cpi.setBizType(corePropertyInfo.getBizType());
				}
			}
		}
		return cpi;
	}

	/**
	 * For a core-layer property the extension counts as modified only if it has a non-blank
	 * display name or description, or the subclass hook reports a change. Any other property
	 * counts as modified whenever its extension store exists.
	 */
	private boolean hasModifiedExtendPropertyInfo() {
		if (extendPropertyInfo == null)
			return false;
		return !isCoreLayer() || isNotNullStr(extendPropertyInfo.getDisplayName())
				|| isNotNullStr(extendPropertyInfo.getDescription()) || hasModifiedExtendInfo();
	}

	/**
	 * @return true if has modified extend properties, which may be override by subclass
	 */
	protected boolean hasModifiedExtendInfo() {
		return false;
	}

	/**
	 * In EXTEND_EDIT a core-layer property must already have its core store, or this throws. The
	 * extension store is created even when the core store is returned. For example, a core-layer
	 * property in EXTEND_EDIT reads its name from the core store, but setDisplayName writes to the
	 * extension store.
	 */
	protected BasePropertyInfo effectivePropertyInfo(boolean canExtendableProperty) {
		if (currentEditMode == EditMode.CORE_EDIT) {
			if (corePropertyInfo == null) {
				corePropertyInfo = new BasePropertyInfo();
			}

			return corePropertyInfo;

		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			if (isCoreLayer() && corePropertyInfo == null) {
				throw new EditMetadataException("The core layer property don't set core info yet");
			}
			if (extendPropertyInfo == null) {
				extendPropertyInfo = new BasePropertyInfo();
			}
			// if the property is core layer, property's extradInfo cannot be modified directly.
			return (isCoreLayer() && !canExtendableProperty) ? corePropertyInfo
					: extendPropertyInfo;

		} else {
			throw new EditMetadataException("Unknown edit mode.");
		}
	}

	public String getId() {
		return effectivePropertyInfo(false).getId();
	}

	public void setId(String id) {
		effectivePropertyInfo(false).setId(id);
	}

	public String getName() {
		return effectivePropertyInfo(false).getName();
	}

	public void setName(String name) {
		String oldVal = getName();
		effectivePropertyInfo(false).setName(name);
		firePropertyChange("name", oldVal, name);
	}

	public String getDisplayName() {
		// Reads the extendable store first and falls back to the non-extendable one when it is
		// null or empty. For a core-layer property in EXTEND_EDIT, an unset extension display name
		// falls back to the core one. In CORE_EDIT both calls return the same core store.
		String displayName = effectivePropertyInfo(true).getDisplayName();
		return (displayName != null && displayName.length() != 0) ? displayName
				: effectivePropertyInfo(false).getDisplayName();
	}

	public void setDisplayName(String displayName) {
		// The old value is read before writing so the event carries the value it replaced.
		String oldVal = getDisplayName();
		effectivePropertyInfo(true).setDisplayName(displayName);
		firePropertyChange("displayName", oldVal, displayName);
	}

	public String getDescription() {
		String desc = effectivePropertyInfo(true).getDescription();
		return (desc != null && desc.length() != 0) ? desc
				: effectivePropertyInfo(false).getDescription();
	}

	public void setDescription(String desc) {
		String oldVal = getDescription();
		effectivePropertyInfo(true).setDescription(desc);
		firePropertyChange("description", oldVal, desc);
	}

	public String getJavaType() {
		return effectivePropertyInfo(false).getJavaType();
	}

	public void setJavaType(String javaType) {
		String oldVal = getJavaType();
		effectivePropertyInfo(false).setJavaType(javaType);
		firePropertyChange(JAVA_TYPE, oldVal, javaType);
	}

	public BizType getBizType() {
		return effectivePropertyInfo(false).getBizType();
	}

	public void setBizType(BizType bizType) {
		BizType oldVal = getBizType();
		effectivePropertyInfo(false).setBizType(bizType);
		firePropertyChange("bizType", oldVal, bizType);
	}

	protected static boolean isNotNullStr(String str) {
		// A whitespace-only string such as "  " counts as empty here.
		return str != null && str.trim().length() > 0;
	}

	public boolean canExtendable() {
		return true;
	}

	public boolean canEditable() {
		// In CORE_EDIT only core-layer properties are editable; every property is editable in
		// EXTEND_EDIT; any other mode gives false.
		if (currentEditMode == EditMode.CORE_EDIT) {
			return isCoreLayer();
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			return true;
		}
		return false;
	}

	public boolean canEditProperty(String propertyName) {
		// Only displayName and description are treated as extendable, which matches the names the
		// getters and setters pass as true to effectivePropertyInfo.
		return canEditProperty("displayName".equals(propertyName)
				|| "description".equals(propertyName));
	}

	protected boolean canEditProperty(boolean canExtendableProperty) {
		// In EXTEND_EDIT a core-layer property allows only extendable attributes to be edited,
		// while other properties allow every attribute.
		if (currentEditMode == EditMode.CORE_EDIT) {
			return isCoreLayer();
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			if (!isCoreLayer()) {
				return true;
			}
			if (isCoreLayer() && canExtendableProperty) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.edit.Editable#removeMe()
	 */
	public void removeMe() {
		// Requires a parent set through the constructor or setParent. The property is detached
		// from its parent before the superclass removal runs, and undoRemoveMe re-attaches it in
		// the same order.
		parent.removeProperty(this);
		super.removeMe();
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.edit.Editable#undoRemoveMe()
	 */
	public void undoRemoveMe() {
		parent.addProperty(this);
		super.undoRemoveMe();
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.edit.Metadata#nameSpace()
	 */
	String nameSpace() {
		// Appends the name to the parent's namespace, e.g. a parent namespace "a.B" and name "x"
		// give "a.B.x". The name comes through effectivePropertyInfo, so an unknown edit mode
		// throws here.
		return parent.nameSpace() + "." + getName();
	}

	/**
	 * @return String Description of BaseProperty
	 */
	public String toString() {
		return "ems metadata property " + nameSpace();
	}
}
