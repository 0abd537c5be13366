/*
 * Callback through which a row model is handed to an enclosing grid container.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.RowModel;

public interface CollectRowable {
	
	void addRow(RowModel rowModel);

}
