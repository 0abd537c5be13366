/*
 * Builds the difference between a new and an old index. The superclass constructor calls
 * compareAttribute to record id, name and unique as new/old pairs. It then calls processChildren
 * to pair the index's properties by id into ComparedProperty children. A property found only in
 * the new index becomes an added entry, one found only in the old index becomes a deleted entry,
 * and matched properties are compared together. The attribute pairs and children feed the change
 * flags set by the superclass and the nested text from getFormattedString.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSIndex;
import com.ralvafen.pub.ems.metadata.EMSProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComparedIndex extends ComparedMetadata<EMSIndex> implements
		EMSIndex {

	private static final long serialVersionUID = 2376004234265567118L;
	/**
	 * Assigned only after super(...) returns. While the superclass constructor runs
	 * compareAttribute and processChildren, this field and getEntity() are still null.
	 */
	private ComparedEntity parent;
	/**
	 * Filled by processChildren during the superclass constructor. It has no initializer, because
	 * an initializer would run after super(...) and replace the list.
	 */
	private List<ComparedProperty> properties;

	public ComparedIndex(ComparedEntity parent, EMSIndex newMetadata,
			EMSIndex oldMetadata) {
		super(newMetadata, oldMetadata);
		this.parent = parent;
	}

	@Override
	protected boolean checkUniqueKey(EMSIndex newMetadata, EMSIndex oldMetadata) {
		// The new index's id must be non-null, since equals is called on it. A mismatch makes the
		// superclass constructor throw MetadataException.
		if (newMetadata.getId().equals(oldMetadata.getId())) {
			return true;
		}
		return false;
	}

	@Override
	protected void compareAttribute(EMSIndex newMetadata, EMSIndex oldMetadata) {
		// Deleted index: every attribute gets null as its new value and the old value as its old
		// value.
		if (newMetadata == null) {
			ComparedAttribute id = new ComparedAttribute("id", null,
					oldMetadata.getId());
			lhm.put("id", id);
			ComparedAttribute name = new ComparedAttribute("name", null,
					oldMetadata.getName());
			lhm.put("name", name);
			ComparedAttribute unique = new ComparedAttribute("unique", null,
					new Boolean(oldMetadata.isUnique()));
			lhm.put("unique", unique);

			return;
		}
		if (oldMetadata == null) {
			ComparedAttribute id = new ComparedAttribute("id", newMetadata
					.getId(), null);
			lhm.put("id", id);

			ComparedAttribute name = new ComparedAttribute("name", newMetadata
					.getName(), null);
			lhm.put("name", name);

			ComparedAttribute unique = new ComparedAttribute("unique",
					new Boolean(newMetadata.isUnique()), null);
			lhm.put("unique", unique);

			return;
		}
		{
			ComparedAttribute id = new ComparedAttribute("id", newMetadata
					.getId(), oldMetadata.getId());
			lhm.put("id", id);

			ComparedAttribute name = new ComparedAttribute("name", newMetadata
					.getName(), oldMetadata.getName());
			lhm.put("name", name);

			ComparedAttribute unique = new ComparedAttribute("unique",
					new Boolean(newMetadata.isUnique()), new Boolean(
							oldMetadata.isUnique()));
			lhm.put("unique", unique);

		}

	}

	@Override
	protected void processChildren(EMSIndex newMetadata, EMSIndex oldMetadata) {
		properties = new ArrayList<ComparedProperty>();
		if (oldMetadata == null) {
			List<? extends EMSProperty> entList = newMetadata.getProperties();
			for (EMSProperty et : entList) {
				ComparedProperty ce = new ComparedProperty(this, et, null);
				properties.add(ce);
			}
			return;
		}
		if (newMetadata == null) {
			List<? extends EMSProperty> entList = oldMetadata.getProperties();
			Iterator<? extends EMSProperty> it = entList.iterator();
			while (it.hasNext()) {
				EMSProperty et = it.next();
				ComparedProperty ce = new ComparedProperty(this, null, et);
				properties.add(ce);
			}
			return;
		}
		List<? extends EMSProperty> newEntities = newMetadata.getProperties();
		List<? extends EMSProperty> oldEntities = oldMetadata.getProperties();

		// Holds the ids of old properties already paired with a new one, so the second pass emits
		// only old-only properties, as deletions.
		Set<String> idHM = new HashSet<String>();

		{
			Iterator<? extends EMSProperty> it = newEntities.iterator();
			while (it.hasNext()) {
				EMSProperty et = it.next();
				// Uses a linear search, so pairing costs new × old comparisons. If two new
				// properties share an id, both pair with the same first matching old property.
				EMSProperty findEntity = findEntity(et.getId(), oldEntities);
				if (findEntity != null) {
					idHM.add(et.getId());
				}
				ComparedProperty ce = new ComparedProperty(this, et, findEntity);
				properties.add(ce);
			}
		}

		{
			Iterator<? extends EMSProperty> iter = oldEntities.iterator();

			while (iter.hasNext()) {
				EMSProperty et = iter.next();

				if (idHM.contains(et.getId())) {
					continue;
				}
				// Old-only properties are listed after all new-side entries, in the old list's
				// order. For new [a, b] and old [b, c], the result is a with no old side, b paired
				// with b, and c with no new side.
				ComparedProperty ce = new ComparedProperty(this, null, et);
				properties.add(ce);
			}
		}

	}

	/**
	 * Returns the first property whose id equals id, or null if none matches. id must be non-null
	 * because equals is called on it.
	 */
	protected EMSProperty findEntity(String id,
			List< ? extends EMSProperty> properties) {
		Iterator< ? extends EMSProperty> it = properties.iterator();
		while (it.hasNext()) {
			EMSProperty et = it.next();
			if (id.equals(et.getId())) {
				return et;
			}
		}
		return null;
	}

	/**
	 * These getters return fixed values. The compared id, name and unique are read through
	 * getComparedAttribute, getNewMetadata or getOldMetadata.
	 */
	public String getId() {
		return null;
	}

	public String getName() {
		return null;
	}

	public List<ComparedProperty> getProperties() {
		return properties;
	}

	public boolean isUnique() {
		return false;
	}

	public String getDescription() {
		return null;
	}

	/**
	 * With indent 0, the output opens with <index changeType="UPDATED">. Attribute lines and the
	 * properties tags carry one tab, and each property's text is formatted at indent 2.
	 */
	public String getFormattedString(int indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		sb.append("<index changeType=\"");
		sb.append(getChangeTypeName());
		sb.append("\">\n");

		formatAttributes(indent, sb);
		sb.append(getIndentString(indent + 1));
		sb.append("<properties>\n");
		for (Iterator<ComparedProperty> iter = properties.iterator(); iter
				.hasNext();) {
			ComparedProperty element = iter.next();
			sb.append(element.getFormattedString(indent + 2));
		}
		sb.append(getIndentString(indent + 1));
		sb.append("</properties>\n");

		sb.append(getIndentString(indent));
		sb.append("</index>\n");

		return sb.toString();
	}

	@Override
	protected boolean processChildChangedFlag() {
		// Returns true as soon as any property is not UNCHANGED or has changed children. An empty
		// property list yields false.
		for (Iterator<ComparedProperty> iter = properties.iterator(); iter
				.hasNext();) {
			ComparedProperty element = iter.next();
			if (getChildChanged(element)) {
				return true;
			}
		}
		return false;
	}

	public ComparedEntity getEntity() {
		return parent;
	}

}
