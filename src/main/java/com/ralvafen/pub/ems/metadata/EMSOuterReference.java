/*
 * A property's reference to something outside the model. It gives a table and column plus a
 * reference type that is either a code table or an entity.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSOuterReference extends EMSMetadata {

	static final String TABLE_NAME = "tableName";

	static final String COLUMN_NAME = "columnName";

	static final String OUTER_REF_TYPE = "referenceType";

	String getTableName();

	String getColumnName();

	OuterReferenceType getReferenceType();

	/**
	 * The private constructor limits instances to REFERENCE_CODETABLE and REFERENCE_ENTITY, so
	 * reference types are compared with ==.
	 */
	public final static class OuterReferenceType {

		private final String myName;

		private OuterReferenceType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}

	public static final OuterReferenceType REFERENCE_CODETABLE = new OuterReferenceType(
			"REFERENCE_CODETABLE");

	public static final OuterReferenceType REFERENCE_ENTITY = new OuterReferenceType(
			"REFERENCE_ENTITY");
}
