package com.ralvafen.newface;

import com.ralvafen.newface.model.ToolButtonModel;

/**
 * Contract for collecting ToolButtonModel instances, one per addToolButton call.
 */
public interface CollectToolButtonable {
	public void addToolButton(ToolButtonModel button);
}
