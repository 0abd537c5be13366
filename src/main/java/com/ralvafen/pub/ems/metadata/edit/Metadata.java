/*
 * Supplies the shared base for the editable metadata objects: a layer flag and an edit mode that
 * decide what may be edited, a property-change event channel, a dirty flag, name-based ordering
 * and two maps of extension attributes. Edits are allowed only where the layer matches the mode.
 * Subclasses fire events after each change and override removeMe and undoRemoveMe, calling super
 * after their own unlinking so the delete or undo event comes last.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSMetadata;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class Metadata implements EMSMetadata, DevelopmentMode,
		Removable, Comparable<Metadata> {

	private static final long serialVersionUID = -7500991263215539885L;

	protected boolean coreLayer;
	protected EditMode currentEditMode;

	/**
	 * Transient, so after deserialization this field is recreated empty and earlier listeners
	 * must be added again.
	 */
	private transient PropertyChangeSupport listener = new PropertyChangeSupport(
			this);

	protected boolean dirty;

	/**
	 * Core and extension attribute maps; in extend mode an extension key is accepted only if the
	 * core map lacks it.
	 */
	private Map<String, String> coreExtAttributes = new HashMap<String, String>();
	private Map<String, String> custExtAttributes = new HashMap<String, String>();

	public static final String PROP_DIRTY = "dirty";
	public static final String PROP_DELETE = "delete";
	public static final String PROP_UNDO_DELETE = "undo_delete";
	public static final String PROP_EXT_ATTR = "extension_attribute";

	@Override
	public abstract String getName();

	public abstract void setName(String name);

	protected Metadata(boolean coreLayer, EditMode currentEditMode) {
		this.coreLayer = coreLayer;
		this.currentEditMode = currentEditMode;
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		this.listener = new PropertyChangeSupport(this);
	}

	public boolean isCoreLayer() {
		return this.coreLayer;
	}

	public void setCoreLayer(boolean coreLayer) {
		this.coreLayer = coreLayer;
	}

	public EditMode getCurrentEditMode() {
		return currentEditMode;
	}

	public void setCurrentEditMode(EditMode currentEditMode) {
		this.currentEditMode = currentEditMode;
	}

	public boolean canExtendable() {
		return false;
	}

	public boolean canEditable() {
		// Core edit allows only core-layer objects and extend edit only extension-layer ones; any
		// other mode, including null, allows nothing.
		if (currentEditMode == EditMode.CORE_EDIT) {
			return isCoreLayer();
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			return !isCoreLayer();
		} else {
			return false;
		}
	}

	public boolean canRemovable() {
		return this.canEditable();
	}

	public boolean canEditProperty(String propertyName) {
		return canEditable();
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void setDirty(boolean b) {
		boolean oldVal = this.isDirty();
		this.dirty = b;
		this.firePropertyChange(PROP_DIRTY, oldVal, b);
	}

	public void diffusePropertyChangeListener(Metadata parent) {
		if (parent != null) {
			// Copies only the parent's listeners that are DiffusablePropertyChangeListener
			// instances, so a new child reports to those observers without picking up the parent's
			// other listeners.
			PropertyChangeListener[] ls = parent.listener
					.getPropertyChangeListeners();
			for (int i = 0; ls != null && i < ls.length; i++) {
				if (ls[i] instanceof DiffusablePropertyChangeListener) {
					this.addPropertyChangeListener(ls[i]);
				}
			}
		}
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		if (l == null) {
			throw new IllegalArgumentException();
		}
		this.listener.addPropertyChangeListener(l);
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener l) {

		if (l != null) {
			this.listener.removePropertyChangeListener(l);
		}
	}

	public void firePropertyChange(String property, Object oldValue,
			Object newValue) {

		// Skips the event when nobody listens for this property or for all properties;
		// PropertyChangeSupport also drops it when old and new values are equal and non-null, so
		// setting the same name twice notifies once.
		if (this.listener.hasListeners(property)) {
			listener.firePropertyChange(property, oldValue, newValue);
		}
	}

	public void firePropertyChange(String property) {
		// FALSE to TRUE always differs, so this event is never dropped as a no-change.
		firePropertyChange(property, Boolean.FALSE, Boolean.TRUE);
	}

	/**
	 * Child events reuse the old and new slots: an add sends the position as old and the child as
	 * new, a remove sends the child as old and null as new, and a structure change sends null and
	 * the whole collection.
	 */
	public void fireChildAdd(String property, Object child, Object index) {
		if (this.listener.hasListeners(property)) {
			listener.firePropertyChange(property, index, child);
		}
	}

	public void fireChildRemove(String property, Object child) {
		if (this.listener.hasListeners(property)) {
			listener.firePropertyChange(property, child, null);
		}
	}

	public void fireStructureChange(String property, Object child) {
		if (this.listener.hasListeners(property)) {
			listener.firePropertyChange(property, null, child);
		}
	}

	public void removeMe() {
		this.firePropertyChange(Metadata.PROP_DELETE);
	}

	public void undoRemoveMe() {
		this.firePropertyChange(Metadata.PROP_UNDO_DELETE);
	}

	public int compareTo(Metadata o) {
		Metadata another = o;
		// A null argument sorts before this object, and unnamed objects sort after named ones:
		// comparing unnamed A with named B gives 1, so B comes first.
		if (another == null) {
			return 1;
		}

		if (this.getName() == null) {
			return another.getName() == null ? 0 : 1;
		}
		if (another.getName() == null) {
			return -1;
		}
		return this.getName().compareTo(another.getName());
	}

	public String getExtAttribute(String name) {
		// Core edit reads only core attributes; extend edit prefers the extension value and falls
		// back to the core one; any other mode returns null.
		if (currentEditMode == EditMode.CORE_EDIT) {
			return this.coreExtAttributes.get(name);
		} else if (currentEditMode == EditMode.EXTEND_EDIT) {
			if (this.custExtAttributes.containsKey(name)) {
				return this.custExtAttributes.get(name);
			}
			return this.coreExtAttributes.get(name);
		} else {
			return null;
		}
	}

	public void setExtAttribute(boolean isCoreData, String name, String value) {
		if (isCoreData) {
			this.coreExtAttributes.put(name, value);
		} else {
			// A non-core write lands only in extend mode and only for a name the core map lacks;
			// otherwise it is dropped without notice.
			if (currentEditMode == EditMode.EXTEND_EDIT
					&& !this.coreExtAttributes.containsKey(name)) {
				this.custExtAttributes.put(name, value);
			}
		}
	}

	public void setExtAttribute(String name, String value) {
		if (currentEditMode == EditMode.CORE_EDIT) {
			this.coreExtAttributes.put(name, value);
		} else if (currentEditMode == EditMode.EXTEND_EDIT
				&& !this.coreExtAttributes.containsKey(name)) {
			this.custExtAttributes.put(name, value);
		}
	}

	public void removeExtAttribute(String name) {
		if (currentEditMode == EditMode.CORE_EDIT) {
			this.coreExtAttributes.remove(name);
		} else if (currentEditMode == EditMode.EXTEND_EDIT
				&& !this.coreExtAttributes.containsKey(name)) {
			this.custExtAttributes.remove(name);
		}
	}

	public boolean canEditExtAttribute(String name) {
		if (this.canEditProperty(Metadata.PROP_EXT_ATTR)) {
			if (currentEditMode == EditMode.EXTEND_EDIT) {
				return !this.coreExtAttributes.containsKey(name);
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public Map<String, String> getExtAttributes() {
		// Builds a fresh merged map: every core entry, plus in extend mode each extension entry
		// whose key the core map lacks, so core values win on a clash.
		Map<String, String> map = new HashMap<String, String>();
		map.putAll(this.coreExtAttributes);

		if (currentEditMode == EditMode.EXTEND_EDIT) {
			for (Map.Entry<String, String> entry : this.custExtAttributes
					.entrySet()) {
				if (!map.containsKey(entry.getKey())) {
					map.put(entry.getKey(), entry.getValue());
				}
			}
		}

		return map;
	}

	public Map<String, String> getExtAttributes(boolean isCoreData) {
		// Returns the backing map itself, so changes made through it skip the edit-mode checks
		// above.
		return isCoreData ? this.coreExtAttributes : this.custExtAttributes;
	}

}
