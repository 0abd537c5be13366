/*
 * Renders a list of configuration descriptions as a layered text picture, sent either to a given
 * outputter or to the one the drawer holds.
 */
package com.ralvafen.foundation.module.configframework.draw;

import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

import java.util.List;

/**
 * 层次关系图形化处理器
 * 
 * 
 */
public interface ILayImageDrawer {
	
	public void draw(List<ModuleConfigDescription> moduleConfigDescription,IOutPutter outPutter);
	public void draw(List<ModuleConfigDescription> moduleConfigDescription);
	
}
