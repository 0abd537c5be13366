/*
 * Plain bean that serves as both the Java and the SQL view of a catalogue type by implementing
 * both interfaces with one set of fields. No check links the fields: array, arrayDimension,
 * elementTypeId and elementType are set independently, so callers keep them consistent.
 */
package com.ralvafen.pub.ccp.datatype.model;

import com.ralvafen.pub.ccp.service.datatype.IJavaDataType;
import com.ralvafen.pub.ccp.service.datatype.ISqlDataType;

/**
 * A data type of the catalogue: its Java type, its SQL type, or both; an array type names the
 * type of its elements.
 */
public class DataType implements IJavaDataType,ISqlDataType {

	private String typeId;
	private String name;
	private String javaType;
	private String sqlType;
	/**
	 * Defaults to false, with a dimension of 0, until set; the dimension is not derived from the
	 * flag.
	 */
	private boolean array;
	private int arrayDimension;
	/**
	 * The element type is kept both as an id and as a resolved object, and setting one does not
	 * fill the other.
	 */
	private String elementTypeId;
	private IJavaDataType elementType;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public String getSqlType() {
		return sqlType;
	}

	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}

	public boolean isArray() {
		return array;
	}

	public void setArray(boolean array) {
		this.array = array;
	}

	public int getArrayDimension() {
		return arrayDimension;
	}

	public void setArrayDimension(int arrayDimension) {
		this.arrayDimension = arrayDimension;
	}

	public String getElementTypeId() {
		return elementTypeId;
	}

	public void setElementTypeId(String elementTypeId) {
		this.elementTypeId = elementTypeId;
	}

	public IJavaDataType getElementType() {
		return elementType;
	}

	public void setElementType(IJavaDataType elementType) {
		this.elementType = elementType;
	}
}
