/*
 * Compares a new and an old outer reference through three attributes: tableName, columnName and
 * referenceType, with null on whichever side is missing. Any two references are accepted as the
 * same one, and there are no children. The superclass constructor therefore only classifies the
 * pair and fills the attribute map, which getFormattedString writes as an outerRef element.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSOuterReference;

public class ComparedOuterReference extends
		ComparedMetadata<EMSOuterReference> implements EMSOuterReference {

	private static final long serialVersionUID = 6413317789651273674L;

	public ComparedOuterReference(EMSOuterReference newMetadata,
			EMSOuterReference oldMetadata) {
		super(newMetadata, oldMetadata);
	}

	@Override
	protected boolean checkUniqueKey(EMSOuterReference newMetadata,
			EMSOuterReference oldMetadata) {

		// Because every pair is accepted, the superclass never throws its unique-key
		// MetadataException here. References with different tables are still compared attribute by
		// attribute.
		return true;
	}

	@Override
	protected void compareAttribute(EMSOuterReference newMetadata,
			EMSOuterReference oldMetadata) {
		if (newMetadata == null) {
			ComparedAttribute tableName = new ComparedAttribute("tableName", null,
					oldMetadata.getTableName());
			lhm.put("tableName", tableName);

			ComparedAttribute colName = new ComparedAttribute("columnName", null,
					oldMetadata.getColumnName());
			lhm.put("columnName", colName);

			ComparedAttribute refType = new ComparedAttribute("referenceType", null,
					oldMetadata.getReferenceType());
			lhm.put("referenceType", refType);
			return;
		}
		if (oldMetadata == null) {

			ComparedAttribute tableName = new ComparedAttribute("tableName",
					newMetadata.getTableName(), null);
			lhm.put("tableName", tableName);

			ComparedAttribute colName = new ComparedAttribute("columnName",
					newMetadata.getColumnName(), null);
			lhm.put("columnName", colName);

			ComparedAttribute refType = new ComparedAttribute("referenceType",
					newMetadata.getReferenceType(), null);
			lhm.put("referenceType", refType);
			return;
		}
		{
			ComparedAttribute tableName = new ComparedAttribute("tableName",
					newMetadata.getTableName(), oldMetadata.getTableName());
			lhm.put("tableName", tableName);

			ComparedAttribute colName = new ComparedAttribute("columnName",
					newMetadata.getColumnName(), oldMetadata.getColumnName());
			lhm.put("columnName", colName);

			ComparedAttribute refType = new ComparedAttribute("referenceType",
					newMetadata.getReferenceType(), oldMetadata
							.getReferenceType());
			lhm.put("referenceType", refType);
		}

	}

	@Override
	protected void processChildren(EMSOuterReference newMetadata,
			EMSOuterReference oldMetadata) {
		// EMS Outer Reference has no children

	}

	/**
	 * These getters return null. The compared values are read through getComparedAttribute or the
	 * wrapped metadata.
	 */
	public String getColumnName() {
		return null;
	}

	public OuterReferenceType getReferenceType() {
		return null;
	}

	public String getTableName() {
		return null;
	}

	/**
	 * With indent 1, the opening tag carries one tab and each attribute line two tabs.
	 */
	public String getFormattedString(int indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		sb.append("<outerRef changeType=\"");
		sb.append(getChangeTypeName());
		sb.append("\">\n");

		formatAttributes(indent, sb);

		sb.append(getIndentString(indent));
		sb.append("</outerRef>\n");
		return sb.toString();
	}

	/**
	 * Because this returns false, childChanged stays false for every outer reference.
	 */
	@Override
	protected boolean processChildChangedFlag() {
		// EMS OuterReference has no children
		return false;
	}

	public String getName() {
		return null;
	}

}
