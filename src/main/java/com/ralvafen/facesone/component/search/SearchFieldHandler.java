/*
 * Facelets tag handler that adds nothing of its own and passes its config to
 * ImplicitExtensionPointHandler.
 */
package com.ralvafen.facesone.component.search;

import com.ralvafen.facesone.extension.ImplicitExtensionPointHandler;
import com.sun.facelets.tag.jsf.ComponentConfig;

public class SearchFieldHandler extends ImplicitExtensionPointHandler {

	public SearchFieldHandler(ComponentConfig config) {
		super(config);
	}

}
