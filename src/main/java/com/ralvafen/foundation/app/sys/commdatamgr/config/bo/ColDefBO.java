/*
 * Holder for a table's column definitions, made of a component id, a table id and a raw Collection
 * of definitions.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.bo;

import java.util.Collection;

public class ColDefBO {
	private String component_id;
	private String table_id;
	/**
	 * The Collection is untyped, so whoever reads getDefs must cast each element.
	 */
	private Collection defs;
	
	public void setComponent_Id(String component_id){
		this.component_id = component_id;
	}
	
	public void setTable_Id(String table_id){
		this.table_id = table_id;
	}
	
	public void setDefs(Collection defs){
		this.defs = defs;
	}
	
	public Collection getDefs(){
		return this.defs;
	}
	
	public static void main (String [] args){
		ColDefBO colDefBO = new ColDefBO();
	}
}
