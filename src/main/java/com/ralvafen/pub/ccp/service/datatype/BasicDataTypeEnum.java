/*
 * Three coarse categories, one of which each DataTypeEnum constant belongs to.
 */
package com.ralvafen.pub.ccp.service.datatype;

public enum BasicDataTypeEnum {
	Number , Date , String
}
