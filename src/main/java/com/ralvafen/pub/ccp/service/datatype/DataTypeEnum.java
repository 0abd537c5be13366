/*
 * Concrete data types, each bound at construction to one BasicDataTypeEnum category. Boolean and
 * the numeric types all map to Number, while String and Date each map to the category of the same
 * name.
 */
package com.ralvafen.pub.ccp.service.datatype;

public enum DataTypeEnum {
	//基本类型,均为数字型
	Boolean(BasicDataTypeEnum.Number),
	Integer(BasicDataTypeEnum.Number),
	Long(BasicDataTypeEnum.Number),
	Float(BasicDataTypeEnum.Number),
	Double(BasicDataTypeEnum.Number),
	Number(BasicDataTypeEnum.Number),
	//扩展类型
	String(BasicDataTypeEnum.String),
	Date(BasicDataTypeEnum.Date);
	
	private BasicDataTypeEnum basicType = null;
	
	DataTypeEnum(BasicDataTypeEnum basicType) {
		this.basicType = basicType;
	}
	
	public BasicDataTypeEnum getBasicDataType() {
		return this.basicType;
	}
}
