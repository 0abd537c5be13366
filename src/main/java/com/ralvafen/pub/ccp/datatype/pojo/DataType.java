/*
 * Plain bean holding one stored data type as DataTypeDao loads it; the flags and the array
 * dimension are nullable Long values, which the DAO converts when it builds the model object.
 */
package com.ralvafen.pub.ccp.datatype.pojo;

public class DataType {
	private String typeId;
	private String name;
	private String javaType;
	private String sqlType;
	/**
	 * DataTypeDao reads this as a boolean: exactly 1 means array, and anything else, including
	 * null, means not.
	 */
	private Long isArray;
	private Long isCollection;
	private Long isContainer;
	/**
	 * DataTypeDao reads null as dimension 0.
	 */
	private Long arrayDimension;
	/**
	 * Holds the typeId of another data type; TypeInitializer resolves it for array types through
	 * its id-keyed cache.
	 */
	private String elementTypeId;

	public String getElementTypeId() {
		return elementTypeId;
	}

	public void setElementTypeId(String elementTypeId) {
		this.elementTypeId = elementTypeId;
	}

	public Long getArrayDimension() {
		return arrayDimension;
	}

	public void setArrayDimension(Long arrayDimension) {
		this.arrayDimension = arrayDimension;
	}

	public Long getIsArray() {
		return isArray;
	}

	public void setIsArray(Long isArray) {
		this.isArray = isArray;
	}

	public Long getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(Long isCollection) {
		this.isCollection = isCollection;
	}

	public Long getIsContainer() {
		return isContainer;
	}

	public void setIsContainer(Long isContainer) {
		this.isContainer = isContainer;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSqlType() {
		return sqlType;
	}

	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
