/*
 * Holds the comparison of two versions of one property, a new one and an old one, either of which
 * may be null when only one version exists. compareAttribute records eight named attributes into
 * lhm as (new, old) pairs, and processChildren wraps the outer references of both versions in a
 * ComparedOuterReference. getFormattedString renders the result as a nested property element, with
 * the outer reference one indent level deeper. processChildChangedFlag passes that same outer
 * reference to getChildChanged. The plain property getters return null or false, so callers read
 * compared values through the recorded attributes and getOuterReference.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSMetadata;
import com.ralvafen.pub.ems.metadata.EMSOuterReference;
import com.ralvafen.pub.ems.metadata.EMSProperty;

/**
 * Description of the compared result
 * 
 */
public class ComparedProperty extends ComparedMetadata<EMSProperty> implements EMSProperty {
	/** The UID */
	private static final long serialVersionUID = 5361577486480592471L;

	/** Parent of compared property */
	private ComparedMetadata<? extends EMSMetadata> parent;

	/** Property Outer Reference */
	private ComparedOuterReference outerRef;

	/**
	 * Constructs Compared Property
	 * 
	 * @param parent
	 *            Compared Class
	 * @param newMetadata
	 *            New Property
	 * @param oldMetadata
	 *            Old Property
	 */
	public ComparedProperty(ComparedMetadata<? extends EMSMetadata> parent,
			EMSProperty newMetadata, EMSProperty oldMetadata) {
		// Both versions go to the superclass first; the enclosing compared object is stored only
		// afterwards, so it is not yet set while the superclass constructor runs.
		super(newMetadata, oldMetadata);
		this.parent = parent;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.compare.ComparedMetadata#checkUniqueKey
	 */
	protected boolean checkUniqueKey(EMSProperty newMetadata, EMSProperty oldMetadata) {
		// Two properties count as the same one only when their ids are equal, e.g. "p1" and "p1"
		// give true. Names, column names and the other attributes play no part in the match.
		if (newMetadata.getId().equals(oldMetadata.getId())) {
			return true;
		}
		return false;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.compare.ComparedMetadata#compareAttribute
	 */
	protected void compareAttribute(EMSProperty newMetadata, EMSProperty oldMetadata) {
		// All three branches record the same eight keys in the same order, from id to bizType. The
		// missing side of each pair is null when one version is absent.
		ComparedAttribute attr = null;

		// Only the old version exists, so every attribute pairs null with the old value.
		if (newMetadata == null) {
			attr = new ComparedAttribute("id", null, oldMetadata.getId());
			lhm.put("id", attr);
			attr = new ComparedAttribute("name", null, oldMetadata.getName());
			lhm.put("name", attr);
			attr = new ComparedAttribute("displayName", null, oldMetadata
					.getDisplayName());
			lhm.put("displayName", attr);
			attr = new ComparedAttribute("description", null,
					oldMetadata.getDescription());
			lhm.put("description", attr);
			attr = new ComparedAttribute("columnName", null, oldMetadata
					.getColumnName());
			lhm.put("columnName", attr);
			// The primitive notNull flag is wrapped in a Boolean to be stored in a
			// ComparedAttribute like the other values.
			attr = new ComparedAttribute("notNull", null,
					new Boolean(oldMetadata.isNotNull()));
			lhm.put("notNull", attr);
			attr = new ComparedAttribute("defaultValue", null, oldMetadata
					.getDefaultValue());
			lhm.put("defaultValue", attr);
			attr = new ComparedAttribute("bizType", null, oldMetadata.getBizType());
			lhm.put("bizType", attr);
		} else if (oldMetadata == null) {
			attr = new ComparedAttribute("id", newMetadata.getId(), null);
			lhm.put("id", attr);
			attr = new ComparedAttribute("name", newMetadata.getName(), null);
			lhm.put("name", attr);
			attr = new ComparedAttribute("displayName", newMetadata.getDisplayName(),
					null);
			lhm.put("displayName", attr);
			attr = new ComparedAttribute("description", newMetadata.getDescription(),
					null);
			lhm.put("description", attr);
			attr = new ComparedAttribute("columnName", newMetadata.getColumnName(), null);
			lhm.put("columnName", attr);
			attr = new ComparedAttribute("notNull",
					new Boolean(newMetadata.isNotNull()), null);
			lhm.put("notNull", attr);
			attr = new ComparedAttribute("defaultValue",
					newMetadata.getDefaultValue(), null);
			lhm.put("defaultValue", attr);
			attr = new ComparedAttribute("bizType", newMetadata.getBizType(), null);
			lhm.put("bizType", attr);
		} else {
			// Create attribute and fill the attribute table:
			attr = new ComparedAttribute("id", newMetadata.getId(), oldMetadata.getId());
			lhm.put("id", attr);
			attr = new ComparedAttribute("name", newMetadata.getName(), oldMetadata
					.getName());
			lhm.put("name", attr);
			attr = new ComparedAttribute("displayName", newMetadata.getDisplayName(),
					oldMetadata.getDisplayName());
			lhm.put("displayName", attr);
			attr = new ComparedAttribute("description", newMetadata.getDescription(),
					oldMetadata.getDescription());
			lhm.put("description", attr);
			attr = new ComparedAttribute("columnName", newMetadata.getColumnName(),
					oldMetadata.getColumnName());
			lhm.put("columnName", attr);
			attr = new ComparedAttribute("notNull",
					new Boolean(newMetadata.isNotNull()), new Boolean(oldMetadata.isNotNull()));
			lhm.put("notNull", attr);
			attr = new ComparedAttribute("defaultValue", newMetadata.getDefaultValue(),
					oldMetadata.getDefaultValue());
			lhm.put("defaultValue", attr);
			attr = new ComparedAttribute("bizType", newMetadata.getBizType(),
					oldMetadata.getBizType());
			lhm.put("bizType", attr);
		}
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.compare.ComparedMetadata#processChildren
	 */
	protected void processChildren(EMSProperty newMetadata, EMSProperty oldMetadata) {
		// outerRef is created only when at least one side has an outer reference, so it stays null
		// when neither version has one.
		if (newMetadata == null) {
			if (oldMetadata.getOuterReference() != null) {
				outerRef = new ComparedOuterReference(null, oldMetadata.getOuterReference());
			}
		} else if (oldMetadata == null) {
			if (newMetadata.getOuterReference() != null) {
				outerRef = new ComparedOuterReference(newMetadata.getOuterReference(), null);
			}
		} else {
			// With both versions present, a reference on just one side still produces a
			// ComparedOuterReference, with null on the other side.
			if (newMetadata.getOuterReference() != null
					|| oldMetadata.getOuterReference() != null) {
				outerRef = new ComparedOuterReference(newMetadata.getOuterReference(), oldMetadata
						.getOuterReference());
			}
		}
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getBizType()
	 */
	public BizType getBizType() {
		// Returns null; the compared biz types are recorded under "bizType" by compareAttribute.
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getColumnName()
	 */
	public String getColumnName() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getDefaultValue()
	 */
	public String getDefaultValue() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getDescription()
	 */
	public String getDescription() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getDisplayName()
	 */
	public String getDisplayName() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getId()
	 */
	public String getId() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getName()
	 */
	public String getName() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#getOuterReference()
	 */
	public EMSOuterReference getOuterReference() {
		// Returns the ComparedOuterReference built by processChildren, or null when neither
		// version had an outer reference.
		return outerRef;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSBaseProperty#getJavaType()
	 */
	public String getJavaType() {
		return null;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSProperty#isNotNull()
	 */
	public boolean isNotNull() {
		// Returns false; the compared flags are recorded under "notNull" by compareAttribute.
		return false;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.compare.ComparedMetadata#getFormattedString(int)
	 */
	public String getFormattedString(int indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		// The opening tag carries the change type; formatAttributes then adds the attributes at
		// the same indent argument. For example, indent 1 prefixes this line with
		// getIndentString(1), and the outer reference is rendered with indent 2.
		sb.append("<property changeType=\"").append(getChangeTypeName()).append("\">\n");
		formatAttributes(indent, sb);
		if (outerRef != null) {
			sb.append(outerRef.getFormattedString(indent + 1));
		}
		// The closing tag uses the same indent as the opening tag, so nested output stays aligned.
		sb.append(getIndentString(indent));
		sb.append("</property>\n");

		return sb.toString();
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.compare.ComparedMetadata#processChildChangedFlag()
	 */
	protected boolean processChildChangedFlag() {
		// The change state of this property's children depends only on its outer reference
		// comparison.
		if (this.getChildChanged(outerRef)) {
			return true;
		}
		return false;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSBaseProperty#isTransient()
	 */
	public boolean isTransient() {
		return false;
	}

	/**
	 * @see com.ralvafen.pub.ems.metadata.EMSMetadata#getParent()
	 */
	public ComparedMetadata<? extends EMSMetadata> getParent() {
		return parent;
	}
}
