/*
 * Java-side type descriptor that adds array shape and the Java type's string form to the shared
 * name.
 */
package com.ralvafen.pub.ccp.service.datatype;

public interface IJavaDataType extends IDataType {

	/**
	 * 返回元素数据类型,如果非数组类型返回自身
	 */
	public IJavaDataType getElementType();
	
	/**
	 * 数组元素维数，非数组返回0
	 */
	public int getArrayDimension();
	
	/**
	 * 是否是数组类型，维数大于0则为数组
	 */
	public boolean isArray();
	
	/**
	 * 返回java类型串表示
	 */
	public String getJavaType();
}
