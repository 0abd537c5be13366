/*
 * Design phase of a metadata element; toString returns core for CORE and desc for CUSTOMIZATION.
 */
package com.ralvafen.pub.ccp.service.meta;

/**
 * 元数据设计的类型
 * 
 * 
 */
public enum MetaDesignPhase {
	CORE("core"), CUSTOMIZATION("desc");
	
	private String desc;

	MetaDesignPhase(String desc) {
		this.desc = desc;
	}
	
	public String toString(){
		
		return this.desc;
	};
	
}
