/*
 * Holds the editable settings of a single-column key: column name, value type, sequence name,
 * foreign entity name, business type and Java type. Each setter reads the old value through its
 * getter, stores the new value and fires a property change under the field's name with both
 * values. getKeyType reports SINGLE_KEY for every instance.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.EMSSingleKey;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public class SingleKey extends Key implements EMSSingleKey {
	private static final long serialVersionUID = 3676363824555105729L;
	private String columnName;
	private ValueType valueType;
	private String sequenceName;
	/**
	 * Stored as a name string rather than as an Entity reference.
	 */
	private String foreignEntity;
	private BizType bizType;
	private String javaType;
	
	public SingleKey(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}

	public SingleKey(Entity entity, boolean isCoreLayer, EditMode currentEditMode) {
		super(entity, isCoreLayer, currentEditMode);
	}

	@Override
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		// Reading the old value before the write is what lets the change event carry both values;
		// every other setter here keeps the same order.
		String oldVal = getColumnName();
		this.columnName = columnName;
		firePropertyChange("columnName", oldVal, columnName);
	}

	@Override
	public EMSKey.KeyType getKeyType() {
		return SINGLE_KEY;
	}
	
	@Override
	public ValueType getValueType() {
		return valueType;
	}

	public void setValueType(ValueType valueType) {
		ValueType oldVal = getValueType();
		this.valueType = valueType;
		firePropertyChange("valueType", oldVal, valueType);
	}

	@Override
	public String getSequenceName() {
		return sequenceName;
	}

	public void setSequenceName(String sequenceName) {
		String oldVal = getSequenceName();
		this.sequenceName = sequenceName;
		firePropertyChange("sequenceName", oldVal, sequenceName);
	}

	@Override
	public String getForeignEntity() {
		return foreignEntity;
	}

	public void setForeignEntity(String foreignEntity) {
		String oldVal = getForeignEntity();
		this.foreignEntity = foreignEntity;
		firePropertyChange("foreignEntity", oldVal, foreignEntity);
	}

	@Override
	public String getJavaType(){
		return javaType;
	}
	
	public void setJavaType(String javaType){
		String oldVal = getJavaType();
		this.javaType = javaType;
		firePropertyChange("javaType", oldVal, javaType);
	}
	@Override
	public BizType getBizType() {
		return bizType;
	}
	
	public void setBizType(BizType bizType) {
		BizType oldVal = getBizType();
		this.bizType = bizType;
		firePropertyChange("bizType", oldVal, bizType);
	}
}
