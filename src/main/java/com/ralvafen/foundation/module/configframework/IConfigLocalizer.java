/*
 * Exposes a readable and replaceable list of module config descriptions.
 */
package com.ralvafen.foundation.module.configframework;

import java.util.List;

public interface IConfigLocalizer {

	List<ModuleConfigDescription> getModuleConfigDescriptions();
	
	void setModuleConfigDescriptions(List<ModuleConfigDescription> moduleConfigDescriptions);

}
