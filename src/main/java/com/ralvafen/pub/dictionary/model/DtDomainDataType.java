/*
 * Serializable bean for one basic data type: a Long code in dataType and its readable name in
 * datatypeName, both null until set.
 */
package com.ralvafen.pub.dictionary.model;

/**
 * The basic data type of a domain (table T_DICT_BASIC_DATA_TYPE).
 */
public class DtDomainDataType implements java.io.Serializable {

	private Long dataType;
	private String datatypeName;

	public Long getDataType() {
		return dataType;
	}

	public void setDataType(Long dataType) {
		this.dataType = dataType;
	}

	public String getDatatypeName() {
		return datatypeName;
	}

	public void setDatatypeName(String datatypeName) {
		this.datatypeName = datatypeName;
	}

}
