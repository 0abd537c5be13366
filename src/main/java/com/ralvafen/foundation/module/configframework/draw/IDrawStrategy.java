/*
 * Turns a configuration description and its layer number into text, one line for a layer heading
 * and one for an entry; supportDetail says whether entry lines are wanted.
 */
package com.ralvafen.foundation.module.configframework.draw;

import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

/**
 * 配置层次关系图形化处理策略
 * 
 * 
 */
public interface IDrawStrategy {
	public String handleLayMessage(ModuleConfigDescription description,int layNum);
	public boolean supportDetail();
	public String handleModuleConfigMessage(ModuleConfigDescription description,int layNum);
}
