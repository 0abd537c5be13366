/*
 * Common root for the Java and SQL type descriptors, exposing only a name.
 */
package com.ralvafen.pub.ccp.service.datatype;

public interface IDataType {
	
	public String getName();
}
