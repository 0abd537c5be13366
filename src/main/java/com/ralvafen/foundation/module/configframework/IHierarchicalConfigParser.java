package com.ralvafen.foundation.module.configframework;

import java.util.List;

/**
 * parse the MCF hierarchical config chain tag
 */
public interface IHierarchicalConfigParser {

	/**
	 * Implementations may reorder the given list in place.
	 */
	void parser(List<ModuleConfigDescription> moduleConfigDescriptions);
	
}
