/*
 * Called with a JDOM element, its description and a typed extra value.
 */
package com.ralvafen.foundation.module.configframework;

import org.jdom.Element;

public interface IConfigLocalizerCallback<T> {

	public void onResolveConfig(Element element, ModuleConfigDescription description, T opt) throws Exception;
	
}
