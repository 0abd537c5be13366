/*
 * Names the two type families; toString returns each one's label, which is used as a map key.
 */
package com.ralvafen.pub.ccp.datatype.model;

public enum DataTypeType {
	JAVA("java"), PLSQL("pl/sql");
	private String name = null;

	DataTypeType(String s) {
		name = s;
	}
	
	public String toString(){
		return name;
	}
}
