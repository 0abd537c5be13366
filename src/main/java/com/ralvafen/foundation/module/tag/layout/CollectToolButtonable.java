/*
 * Callback through which nested tags pass ToolButtonModel instances to a container such as BoxTag.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.ToolButtonModel;

public interface CollectToolButtonable {

	void addToolButton(ToolButtonModel htmlSnippet);

}
