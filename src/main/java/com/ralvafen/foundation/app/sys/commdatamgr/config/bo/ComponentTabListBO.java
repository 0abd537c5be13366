/*
 * Plain bean that pairs one component id with a raw Collection of tabs. Both fields start null and
 * are filled only through the setters.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.bo;

import java.util.Collection;

public class ComponentTabListBO{
	private String component_id;
	private Collection tabList;
	
	public ComponentTabListBO(){
	}
	
	public String getComponent_id(){
		return this.component_id;
	}
	
	public Collection getTabList(){
		return this.tabList;
	}
	
	public void setComponent_id(String component_id){
		this.component_id = component_id;
	}
	
	public void setTabList(Collection tabList){
		this.tabList = tabList;
	}
}
