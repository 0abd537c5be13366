/*
 * Base for compared metadata nodes. The constructor takes a new and an old item and classifies the
 * pair as ADDED, DELETED, UPDATED or UNCHANGED. It calls the subclass hooks to fill the shared
 * attribute map lhm and the children. Because those hooks run inside this constructor, subclass
 * fields set in the subclass constructors are not yet assigned when the hooks run. The filled map
 * serves the attribute getters, getChangeAttrList and formatAttributes.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSMetadata;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.MetadataException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ComparedMetadata<T extends EMSMetadata> implements
		Change<ComparedAttribute>, EMSMetadata {

	private static final long serialVersionUID = 6956566269304386852L;
	protected T newMetadata;
	protected T oldMetadata;
	protected EMSModule module;
	// 1 = unchanged, 2 = updated, 3 = added, 4 = deleted
	protected int changeType = UNCHANGED;
	/**
	 * Set only when both items exist. Added and deleted nodes keep false.
	 */
	protected boolean childChanged = false;
	/**
	 * Maps each attribute name to its new/old pair. Insertion order is kept, so output and
	 * getChangeAttrList follow the order used by compareAttribute. It is initialized here so it
	 * exists before the hooks run.
	 */
	protected LinkedHashMap<String, ComparedAttribute> lhm = new LinkedHashMap<String, ComparedAttribute>();
	protected String indendChar = "\t";

	public ComparedMetadata(T newMetadata, T oldMetadata) {
		this(newMetadata, oldMetadata, null);
	}

	public ComparedMetadata(T newMetadata, T oldMetadata, EMSModule module) {
		this.module = module;

		this.newMetadata = newMetadata;
		this.oldMetadata = oldMetadata;
		// If both items are null, construction throws. If one side is null, the node is DELETED or
		// ADDED without checking attribute equality.
		if (newMetadata == null) {
			if (oldMetadata == null) {
				changeType = UNCHANGED;
				throw new MetadataException(
						"the new metadata item and the old metadata item are all null!");
			}
			changeType = DELETED;

			compareAttribute(null, oldMetadata);
			processChildren(null, oldMetadata);
		} else if (oldMetadata == null) {
			changeType = ADDED;
			compareAttribute(newMetadata, null);

			processChildren(newMetadata, null);

		} else {
			// Runs before any comparison. A failing check, such as ComparedIndex with different
			// ids, aborts construction with MetadataException.
			if (!checkUniqueKey(newMetadata, oldMetadata)) {
				throw new MetadataException(
						"the new metadata item and the old metadata item are not equal on unique key!");
			}

			compareAttribute(newMetadata, oldMetadata);
			processChildren(newMetadata, oldMetadata);

			// The node becomes UPDATED if any attribute's equalVersion() is false. An empty map
			// leaves it UNCHANGED, and child changes affect only childChanged.
			for (String key : lhm.keySet()) {
				ComparedAttribute et = lhm.get(key);
				if (!et.equalVersion()) {
					changeType = UPDATED;
					break;
				}
			}

			childChanged = processChildChangedFlag();

		}
	}

	public int getChangeType() {

		return changeType;
	}

	public String getChangeTypeName() {
		switch (changeType) {
		case UNCHANGED:
			return "UNCHANGED";
		case UPDATED:
			return "UPDATED";
		case ADDED:
			return "ADDED";
		case DELETED:
			return "DELETED";
		default:
			return "Undefind Type";
		}
	}

	/**
	 * For indent 2 this returns indendChar twice, which is two tabs by default. Zero or a negative
	 * indent returns an empty string.
	 */
	public String getIndentString(int indent) {
		if (indent > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < indent; i++) {
				sb.append(indendChar);
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	public List< ComparedAttribute> getChangeAttrList() {
		List< ComparedAttribute> changedList = new ArrayList< ComparedAttribute>();
		for (ComparedAttribute et : lhm.values()) {
			if (!et.equalVersion()) {
				changedList.add(et);
			}
		}
		return changedList;
	}

	/**
	 * key must be one that compareAttribute stored. Otherwise lhm.get returns null and getNewValue
	 * throws NullPointerException.
	 */
	public Object getNewAttribute(Object key) {
		ComparedAttribute attr = lhm.get(key);
		return attr.getNewValue();
	}

	public Object getOldAttribute(Object key) {
		ComparedAttribute attr = lhm.get(key);
		return attr.getOldValue();
	}

	/**
	 * Writes one attribute element per entry at indent + 1. Values pass through
	 * StringBuffer.append(Object), so a missing side prints as null.
	 */
	protected void formatAttributes(int indent, StringBuffer sb) {
		// format attributes
		for (String key : lhm.keySet()) {
			ComparedAttribute ca = lhm.get(key);
			sb.append(getIndentString(indent + 1));
			sb.append("<attribute name=\"");
			sb.append(key);
			sb.append("\" isChange=\"");
			sb.append(!ca.equalVersion());
			sb.append("\" newValue=\"");
			sb.append(ca.getNewValue());
			sb.append("\" oldValue=\"");
			sb.append(ca.getOldValue());
			sb.append("\"/>\n");
		}
	}

	protected abstract void processChildren(T newModule, T oldModule);

	protected abstract void compareAttribute(T newMetadata, T oledMetadta);

	protected abstract boolean checkUniqueKey(T newMetadata, T oledMetadta);

	public abstract String getFormattedString(int indent);

	protected abstract boolean processChildChangedFlag();

	/**
	 * A child counts as changed if it has changed children or its change type is not UNCHANGED. A
	 * null child counts as unchanged.
	 */
	protected boolean getChildChanged(ComparedMetadata< ? > metadata) {
		if (metadata != null && metadata.isChildChanged()) {
			return true;
		}
		if (metadata != null && metadata.getChangeType() != UNCHANGED) {
			return true;
		}
		return false;
	}

	public T getNewMetadata() {
		return newMetadata;
	}

	public T getOldMetadata() {
		return oldMetadata;
	}

	public ComparedAttribute getComparedAttribute(String key) {
		return lhm.get(key);
	}

	public boolean isChildChanged() {
		return childChanged;
	}

	public String getName() {
		return null;
	}

	/**
	 * Uses the new item's flag, falling back to the old item's.
	 */
	public boolean isCoreLayer() {
		if (this.newMetadata != null) {
			return this.newMetadata.isCoreLayer();
		} else if (this.oldMetadata != null) {
			return this.oldMetadata.isCoreLayer();
		} else {
			return false;
		}
	}

	/*---------------------------------------------------------------------*
	 *					 	implements EMSMetadata    
	 *--------------------------------------------------------------------*/
	public String getExtAttribute(String name) {
		return null;
	}

	public Map<String, String> getExtAttributes() {
		return null;
	}

}
