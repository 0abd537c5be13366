/*
 * Compares a new and an old key, recording attributes only for single keys. Any other key type
 * leaves the attribute map empty, so a paired key of that kind stays UNCHANGED. The superclass
 * constructor drives the comparison. Any two keys are accepted as the same key, and there are no
 * children. The result is just the change type, the attribute pairs, and a key element written by
 * getFormattedString.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSSingleKey;

public class ComparedKey extends ComparedMetadata<EMSKey> implements EMSKey {

	private static final long serialVersionUID = 6893332914448521718L;
	private ComparedEntity parent;

	public ComparedKey(ComparedEntity parent, EMSKey newMetadata,
			EMSKey oldMetadata) {
		super(newMetadata, oldMetadata);
		this.parent = parent;
	}

	@Override
	protected void compareAttribute(EMSKey newMetadata, EMSKey oldMetadata) {
		if (newMetadata == null) {
			// The cast below relies on SINGLE_KEY keys being EMSSingleKey instances. Other key
			// types return before it with no attributes recorded.
			if (oldMetadata.getKeyType() != EMSKey.SINGLE_KEY) {
				return;
			}
			EMSSingleKey key = (EMSSingleKey) oldMetadata;
			{
				ComparedAttribute name = new ComparedAttribute("name", null,
						key.getName());

				lhm.put("name", name);

				ComparedAttribute colName = new ComparedAttribute("columnName",
						null, key.getColumnName());
				lhm.put("columnName", colName);

				// The valueType entry holds the result of getKeyType().
				ComparedAttribute keyType = new ComparedAttribute("valueType",
						null, key.getKeyType());
				lhm.put("valueType", keyType);

				ComparedAttribute seqName = new ComparedAttribute(
						"sequenceName", null, key.getSequenceName());
				lhm.put("sequenceName", seqName);

				ComparedAttribute foreign_entity = new ComparedAttribute(
						"foreignEntity", null, key.getForeignEntity());
				lhm.put("foreignEntity", foreign_entity);
			}
			return;
		}
		if (oldMetadata == null) {
			if (newMetadata.getKeyType() != EMSKey.SINGLE_KEY) {
				return;
			}
			EMSSingleKey key = (EMSSingleKey) newMetadata;
			{
				ComparedAttribute name = new ComparedAttribute("name", key
						.getName(), null);
				lhm.put("name", name);

				ComparedAttribute colName = new ComparedAttribute("columnName",
						key.getColumnName(), null);
				lhm.put("columnName", colName);

				ComparedAttribute keyType = new ComparedAttribute("valueType",
						key.getKeyType(), null);
				lhm.put("valueType", keyType);

				ComparedAttribute seqName = new ComparedAttribute(
						"sequenceName", key.getSequenceName(), null);
				lhm.put("sequenceName", seqName);

				ComparedAttribute foreign_entity = new ComparedAttribute(
						"foreignEntity", key.getForeignEntity(), null);
				lhm.put("foreignEntity", foreign_entity);
			}
			return;
		}
		{
			// Both keys must be single keys. If either is not, no attributes are recorded, and
			// because the superclass marks UPDATED only from attribute pairs, such a pair stays
			// UNCHANGED.
			if (newMetadata.getKeyType() != EMSKey.SINGLE_KEY
					|| oldMetadata.getKeyType() != EMSKey.SINGLE_KEY) {
				return;
			}
			EMSSingleKey newKey = (EMSSingleKey) newMetadata;
			EMSSingleKey oldKey = (EMSSingleKey) oldMetadata;

			{
				ComparedAttribute name = new ComparedAttribute("name", newKey
						.getName(), oldKey.getName());
				lhm.put("name", name);

				ComparedAttribute colName = new ComparedAttribute("columnName",
						newKey.getColumnName(), oldKey.getColumnName());
				lhm.put("columnName", colName);

				// getKeyType() was just checked to be SINGLE_KEY on both keys, so this entry
				// records that same value on each side.
				ComparedAttribute keyType = new ComparedAttribute("valueType",
						newKey.getKeyType(), oldKey.getKeyType());
				lhm.put("valueType", keyType);

				ComparedAttribute seqName = new ComparedAttribute(
						"sequenceName", newKey.getSequenceName(), oldKey
								.getSequenceName());
				lhm.put("sequenceName", seqName);

				ComparedAttribute foreign_entity = new ComparedAttribute(
						"foreignEntity", newKey.getForeignEntity(), oldKey
								.getForeignEntity());
				lhm.put("foreignEntity", foreign_entity);
			}

		}

	}

	@Override
	protected void processChildren(EMSKey newModule, EMSKey oldModule) {
		// EMS Key has no children

	}

	public String getColumnName() {
		return null;
	}

	public String getForeignEntity() {
		return null;
	}

	public KeyType getKeyType() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getSequenceName() {
		return null;
	}

	/**
	 * Any two keys count as the same key, so the superclass constructor never throws its
	 * unique-key MetadataException for keys.
	 */
	@Override
	protected boolean checkUniqueKey(EMSKey newMetadata, EMSKey oldMetadata) {
		return true;
	}

	/**
	 * Writes a key element that holds only attribute lines. For example, with indent 0 it writes
	 * <key changeType="ADDED"> with each attribute one tab deeper.
	 */
	public String getFormattedString(int indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		sb.append("<key changeType=\"");
		sb.append(getChangeTypeName());
		sb.append("\">\n");

		formatAttributes(indent, sb);

		sb.append(getIndentString(indent));
		sb.append("</key>\n");
		return sb.toString();
	}

	/**
	 * Because this returns false, childChanged stays false for every key.
	 */
	@Override
	protected boolean processChildChangedFlag() {
		// EMS key has no children
		return false;
	}

	public EMSEntity< ? > getEntity() {
		return parent;
	}

}
