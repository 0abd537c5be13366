/*
 * A plain mutable JavaBean with a no-argument constructor and one getter and setter per field, so
 * a mapper can fill it by the property names component_id and component_name; both start null.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.bo;

/**
 * One row of T_COMPONENT_DEF: a component id and its name.
 */
public class ComponentDefBo{
	private String component_id;
	private String component_name;

	public ComponentDefBo(){
	}

	public String getComponent_id(){
		return this.component_id;
	}

	public String getComponent_name(){
		return this.component_name;
	}

	public void setComponent_id(String component_id){
		this.component_id = component_id;
	}

	public void setComponent_name(String component_name){
		this.component_name = component_name;
	}
}
