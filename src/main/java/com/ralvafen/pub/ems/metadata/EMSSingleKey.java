/*
 * A key on one column whose value comes from a sequence, is assigned, or is taken from a foreign
 * entity, as getValueType reports. It also carries its own business type, Java type and owning
 * entity.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSSingleKey extends EMSKey {

	static final String COLUMN_NAME = "columnName";

	static final String VALUE_TYPE = "valueType";

	static final String SEQUENCE_NAME = "sequenceName";

	static final String FOREIGN_ENTITY = "foreignEntity";

	static final String BIZ_TYPE = "bizType";

	static final String JAVA_TYPE = "javaType";

	String getName();

	String getColumnName();

	ValueType getValueType();

	String getSequenceName();

	BizType getBizType();

	String getJavaType();

	/**
	 * The foreign entity is returned as a String, not as an EMSEntity.
	 */
	String getForeignEntity();

	EMSEntity getEntity();

	/**
	 * The private constructor limits instances to SEQUENCE, ASSIGNED and FOREIGN, so value types
	 * are compared with ==.
	 */
	public final static class ValueType {

		private final String myName;

		private ValueType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}

	public static final ValueType SEQUENCE = new ValueType("SEQUENCE");

	public static final ValueType ASSIGNED = new ValueType("ASSIGNED");

	public static final ValueType FOREIGN = new ValueType("FOREIGN");
}
