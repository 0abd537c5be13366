/*
 * Draws layer headings and entry lines as text tree rows indented with dashes, and always asks for
 * entry lines.
 */
package com.ralvafen.foundation.module.configframework.draw.impl;

import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.draw.IDrawStrategy;

import org.apache.commons.lang.StringUtils;

public class DefaultDrawStrategy implements IDrawStrategy {

	@Override
	public String handleLayMessage(ModuleConfigDescription description, int layNum) {
		// Indent is three dashes per layer below the first, so layer 1 gives "|[name]" and layer 3
		// gives "|------[name]".
		return "|"+StringUtils.repeat("-",(layNum-1)*3) + "["+description.getLayerName()+"]";
	}

	@Override
	public boolean supportDetail() {
		return true;
	}

	@Override
	public String handleModuleConfigMessage(
			ModuleConfigDescription description, int layNum) {
		// Entries sit two dashes deeper than their layer heading, so layer 1 gives "|--#{path}"
		// and layer 2 gives "|-----#{path}".
		return "|"+StringUtils.repeat("-",(layNum-1)*3+2) + "#{"+description.getFullPath()+"}";
	}

}
