/*
 * Looks up merged properties for a namespace, given either as a ConfigNamespace constant or as any
 * IConfigNamespace that supplies its own XPath.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;
import com.ralvafen.foundation.module.configframework.IConfigNamespace;

import java.util.Properties;

public interface IGeneralReferencePropertiesConfigLocalizer extends IConfigLocalizer{
	
    Properties findProperties(ConfigNamespace namespace);
    
    Properties findProperties(IConfigNamespace namespace);

}
