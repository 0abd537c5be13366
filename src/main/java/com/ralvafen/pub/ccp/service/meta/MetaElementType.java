/*
 * Kinds of metadata element; toString gives the lowercase key under which ChildrenableAdapter
 * groups children.
 */
package com.ralvafen.pub.ccp.service.meta;

public enum MetaElementType {
	CATEGORY("category"),ENTITY("entity"), METHOD("method"),PROPERTY("property"),PARAMETER("parameter"),RELATION("relation"),BO("bo");
	
	private String type;

	private MetaElementType(String type) {
		this.type = type;
	}
	
	public String toString(){
		return type;
	}
}
