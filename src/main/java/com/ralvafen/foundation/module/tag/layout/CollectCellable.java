/*
 * Callback through which nested cell tags hand each finished CellModel to their container.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.CellModel;

public interface CollectCellable {

	void addCell(CellModel cellModel);

}
