package com.ralvafen.pub.ems.generator.hbm.bean;

/**
 * A persistent property of an entity: its name, Java type, default value (as Java), the column
 * it is stored in, the table an outer reference points at, and the entity that owns it.
 */
public class PropertyHbmBean {

	private String name;
	private String type;
	/**
	 * The Java-side default. The column's SQL default lives on field, and the two are set
	 * separately.
	 */
	private String defaultValue;
	private FieldHbmBean field;
	private String referenceTable;
	/**
	 * Only stores the owner. The entity is not told about this property.
	 */
	private EntityHbmBean entity;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public FieldHbmBean getField() {
		return field;
	}

	public void setField(FieldHbmBean field) {
		this.field = field;
	}

	public String getReferenceTable() {
		return referenceTable;
	}

	public void setReferenceTable(String referenceTable) {
		this.referenceTable = referenceTable;
	}

	public EntityHbmBean getEntity() {
		return entity;
	}

	public void setEntity(EntityHbmBean entity) {
		this.entity = entity;
	}
}
