/*
 * Contract for receiving CellModel instances, one per addCell call.
 */
package com.ralvafen.newface;

import com.ralvafen.newface.model.CellModel;

public interface CollectCellable {
	public void addCell(CellModel model);
}
